/*
 * Shows a web page inside a PopupWindow laid over the DalveZoBase GL surface view, at a position
 * and size set through the setters before show(). changeURL builds and configures the WebView on
 * its first call, hides it and starts loading, and the WebViewClient callbacks show the progress
 * bar and text when a page starts and reveal the WebView when it finishes. show() creates the
 * popup on its first call and re-shows the same popup afterwards, while dismiss() only hides it.
 * File downloads from the page are handed to cnbase.openUrlFromWebview.
 */
package com.dalvezo.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KWebPopWin {

	private DalveZoBase cnbase = null;
	private Activity m_activity = null;
	private PopupWindow m_popupWindow = null;
	private PopupWindow mLoadingPop = null;
	private View contentView = null;
	private View loadingView = null;
	private LayoutInflater inflater = null;
	private Context ctx = null;
	private ProgressDialog pd = null;
	private int m_x = 0;
	private int m_y = 0;
	private String m_weburl = null;
	/**
	 * Package-visible; null until the first changeURL call runs initWebView.
	 */
	WebView wv = null;
	/**
	 * Either MATCH_PARENT (-1) or a size in pixels, read only when show() runs.
	 */
	private int m_width = ViewGroup.LayoutParams.MATCH_PARENT;
	private int m_height = ViewGroup.LayoutParams.MATCH_PARENT;
	private ProgressBar pbLoading = null;
	private TextView loadingTxt = null;

	public KWebPopWin(Context ctx, DalveZoBase cnbase) {
		this.ctx = ctx;
		this.cnbase = cnbase;
		m_popupWindow = null;
		// The popup fills the parent unless setWidth/setHeight are called before show().
		m_height = ViewGroup.LayoutParams.MATCH_PARENT;
		m_width = ViewGroup.LayoutParams.MATCH_PARENT;
		try {
			// If ctx is not an Activity the cast throws, the catch logs it, and contentView stays
			// null.
			m_activity = (Activity) ctx;
			inflater = LayoutInflater.from(m_activity);
			contentView = inflater.inflate(R.layout.ky_webview, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initLoading(){
		loadingView = inflater.inflate(R.layout.ky_loadingpop, null);
	}
	private void showLoadings(){
		mLoadingPop = new PopupWindow(loadingView, m_width, m_height,false);
		mLoadingPop.showAtLocation(cnbase.mGLSurfaceView, Gravity.TOP | Gravity.LEFT,
				m_x, m_y);
		mLoadingPop.update();		
	}
	
	private void initPopWin() {
		Log.e("popwin", "pop.xy:" + m_x + "," + m_y);
		Log.e("popwin", "pop.wh:" + m_width + "," + m_height);
		// The false flag makes the popup non-focusable, so key input stays with the activity
		// underneath.
		m_popupWindow = new PopupWindow(contentView, m_width, m_height,false);
		// m_x and m_y are offsets from the top-left corner of the window that holds the GL surface
		// view.
		m_popupWindow.showAtLocation(cnbase.mGLSurfaceView, Gravity.TOP | Gravity.LEFT,
				m_x, m_y);
		m_popupWindow.update();
		initLoading();
		// pbLoading is only set in initWebView, so this does nothing unless changeURL ran before
		// the first show().
		showLoading();
	}

	private void initWebView() {
		try {
			pbLoading = (ProgressBar) contentView.findViewById(R.id.pb_loading);
			loadingTxt = (TextView) contentView.findViewById(R.id.loading_text);
			wv = (WebView) contentView.findViewById(R.id.kywv);
			wv.getSettings().setJavaScriptEnabled(true);
			// A transparent background lets whatever is under the popup show through until the
			// page paints.
			wv.setBackgroundColor(Color.TRANSPARENT);
			wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			wv.setDownloadListener(new DownloadListener() {
				@Override
				public void onDownloadStart(String url, String userAgent,
						String contentDisposition, String mimetype,
						long contentLength) {
					// Downloads are not handled in the WebView; only the URL is passed on.
					cnbase.openUrlFromWebview(url);
				}
			});
			wv.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View v) {
					// Consuming the long press stops the WebView's own long-press handling.
					return true;
				}
			});
			wv.setWebViewClient(new WebViewClient() {
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Every link is loaded again in this same WebView, and returning true tells
					// the WebView the navigation is already handled.
					loadurl(view, url);
					Log.e("webview", url);
					return true;
				}

				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					showLoading();
				}

				public void onPageFinished(WebView view, String url) {
					// Undoes the INVISIBLE set in changeURL, so the page only appears once it has
					// finished loading.
					wv.setVisibility(View.VISIBLE);
					hideLoading();
				}

			});
			pd = new ProgressDialog(ctx);
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setMessage("数据载入中，请稍候！");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void hideLoading(){
		if(pbLoading!=null){
			// Only the progress bar's state is checked and the text follows it, so calling this
			// again has no effect.
			if(pbLoading.getVisibility()==View.VISIBLE){
				pbLoading.setVisibility(View.GONE);
				loadingTxt.setVisibility(View.GONE);
			}
		}		
	}
	public void showLoading(){
		if(pbLoading!=null){
			if(pbLoading.getVisibility()!=View.VISIBLE){
				pbLoading.setVisibility(View.VISIBLE);
				loadingTxt.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public void loadurl(final WebView view, final String url) {
		// post queues the load on the view's UI thread to run after the current callback returns,
		// not inside it.
		view.post(new Runnable() {
			@Override
			public void run() {
				view.loadUrl(url);
			}
		});
	}

	// =================================================================================================
	/**
	 * 关闭弹出窗口
	 */
	public void dismiss() {
		// The popup object is kept, so a later show() reuses it instead of building a new one.
		if (m_popupWindow != null && m_popupWindow.isShowing()) {
			m_popupWindow.dismiss();
		}
	}

	public void changeURL(String url) {
		try {
			if (wv == null)
				initWebView();
			// Stays hidden until onPageFinished, which avoids showing the previous page while the
			// new one loads.
			wv.setVisibility(View.INVISIBLE);
			// The suffix is joined with '&', so it extends a query string that is already there,
			// e.g. "page?id=5" becomes "page?id=5&plat=1".
			wv.loadUrl(url + "&plat=1");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void show() {
		try {
			// Repeat calls apply any new width and height to the existing popup and show it again
			// at the current m_x, m_y.
			if (m_popupWindow != null) {
				m_popupWindow.setWidth(m_width);
				m_popupWindow.setHeight(m_height);
				m_popupWindow.showAtLocation(contentView, Gravity.TOP
						| Gravity.LEFT, m_x, m_y);
				m_popupWindow.update();
				showLoading();
			} else {
				initPopWin();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setWidth(int width) {
		m_width = width;
	}

	public void setHeight(int height) {
		m_height = height;
	}

	public void setX(int x) {
		m_x = x;
	}

	public void setY(int y) {
		m_y = y;
	}

	public void setWebUrl(String url) {
		m_weburl = url;
	}

}
