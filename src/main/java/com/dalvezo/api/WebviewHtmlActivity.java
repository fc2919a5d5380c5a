/*
 * Hosts a full-screen web page for the user identified by the launching intent's "userid" and
 * "agentid" extras and hands a result back to the launcher. onCreate builds the page address, and
 * openWV wires the views and loads it. The client sends every link click back through loadurl, and
 * page start and finish events toggle the loading spinner. Both the page's "backGame" bridge call
 * and the back key go through closeMe, which sets the result returned to the launcher.
 */
package com.dalvezo.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

public class WebviewHtmlActivity extends Activity {

	private Activity ctx;
	private ProgressBar pbLoading;
	private TextView loadingTxt;
	private WebView mWebView;

	private Handler mHandler = new Handler();
	private int userid, agentid;

	/**
	 * Defaults to true, so closeMe runs on back unless the intent carries "backkey" set to false.
	 */
	private boolean supportBackKey = true;
	protected StringBuffer sb;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		setContentView(R.layout.wv_webviewapp);

		// Extras must be present; getInt yields 0 for a missing "userid" or "agentid".
		Bundle bundle = this.getIntent().getExtras();

		userid = bundle.getInt("userid");
		agentid = bundle.getInt("agentid");
		if (bundle.containsKey("backkey")) {
			supportBackKey = bundle.getBoolean("backkey");
		}

		// With userid 7 and agentid 3 the query ends "userid=7&agentid=3&t=<millis>", and the
		// timestamp differs on every launch.
		sb = new StringBuffer("http://m.events.example/event/index.php?");
		sb.append("userid=").append(userid);
		sb.append("&agentid=").append(agentid);
		sb.append("&t=").append(System.currentTimeMillis());
		// Runs only after sb is complete, because openWV loads sb as its last step.
		openWV();

	}

	private void openWV() {
		pbLoading = (ProgressBar) findViewById(R.id.pb_loading);
		loadingTxt = (TextView) findViewById(R.id.loading_text);
		mWebView = (WebView) findViewById(R.id.wv_webviewhtml);

		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebView.requestFocus();

		// Pages reach this object as window.wvwin, and calling backGame sets the result and
		// finishes the activity.
		mWebView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void backGame() {
				Log.e("E", "backGamebackGamebackGame:");
				closeMe();
				finish();
			}

		}, "wvwin");
		mWebView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
			}
		});
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Every navigation is reloaded through loadurl, and returning true stops the
				// WebView from also loading the URL itself.
				loadurl(view, url);
				Log.e("webview", url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				showLoading();
				Log.e("E", "onPageStarted");
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				Log.e("E", "onPageFinished");
				hideLoading();
			}
		});
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSaveFormData(true);
		webSettings.setLoadWithOverviewMode(true);
		// LOAD_NO_CACHE makes each load fetch the page again instead of reading stored copies.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setSupportZoom(true);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setNeedInitialFocus(true);
		webSettings.setUseWideViewPort(true);

		mWebView.loadUrl(sb.toString());

	}

	public void loadurl(final WebView view, final String url) {
		Log.e("d", "loadurl:" + url);
		// Posting defers loadUrl to the view's message queue, so it runs after
		// shouldOverrideUrlLoading has returned.
		view.post(new Runnable() {
			@Override
			public void run() {
				view.loadUrl(url);
			}
		});

	}

	public void hideLoading() {
		Log.e("E", "hideLoading");
		// Both views are set together in openWV, so checking pbLoading alone covers loadingTxt as
		// well.
		if (pbLoading != null) {
			Log.e("E", "hideLoadingGONEGONE");
			pbLoading.setVisibility(ProgressBar.GONE);
			loadingTxt.setVisibility(TextView.GONE);

		}
	}

	public void showLoading() {
		// Skips the update when the spinner is already showing, since redirects can fire
		// onPageStarted several times.
		if (pbLoading != null
				&& pbLoading.getVisibility() != ProgressBar.VISIBLE) {
			pbLoading.setVisibility(ProgressBar.VISIBLE);
			loadingTxt.setVisibility(TextView.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		Log.e("E", "onBackPressed");
		// When backkey is false no result is set, and super.onBackPressed finishes with the
		// default RESULT_CANCELED.
		if (supportBackKey) {
			Log.e("E", "closeMe");
			closeMe();
		}
		super.onBackPressed();

	}

	public void closeMe() {
		Intent intent = new Intent();
		intent.putExtra("resultCode", "2");
		// The launcher receives result code 1, with the string "2" under the "resultCode" extra.
		setResult(1, intent);

	}

}
