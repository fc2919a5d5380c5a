/*
 * Shows a web page in a PopupWindow over the given activity, using content inflated from
 * ky_webview. Callers set size and offset with the setters, then call show and changeURL. show
 * builds the popup on its first call and re-shows it with the current size afterwards. changeURL
 * sets up the WebView on first use and hides it while the page loads. onPageFinished makes it
 * visible and calls cnbase.hideLoading.
 */
package com.dalvezo.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

public class CopyOfKWebPopWin {

	private View contentView;
	private Activity m_activity;
	private PopupWindow m_popupWindow;

	private int m_width,m_height;
	private int m_x=0,m_y=0;
	private String m_weburl;
	private DalveZoBase cnbase;


	/**
	 * con must be an Activity; otherwise the cast throws, the stack trace is printed and
	 * contentView stays null, so later show calls fail inside their catch.
	 */
	public CopyOfKWebPopWin(Context con,DalveZoBase base) {
		cnbase=base;
		m_popupWindow = null;
		// Both default to MATCH_PARENT, so the popup fills the window unless setWidth or setHeight
		// is called before show.
		m_width =m_height=  ViewGroup.LayoutParams.MATCH_PARENT;

		try {
			m_activity = (Activity) con;
			LayoutInflater inflater = LayoutInflater.from(m_activity);

			contentView = inflater.inflate(R.layout.ky_webview, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initPopWin(){

		Log.e("popwin", "pop.xy:"+m_x+","+m_y);
		Log.e("popwin", "pop.wh:"+m_width+","+m_height);

		// The last argument false makes the popup non-focusable.
		m_popupWindow = new PopupWindow(contentView, m_width,
				m_height, false);

		// The anchor view supplies the window token, and with CENTER gravity m_x and m_y are
		// offsets from the centre.
		m_popupWindow.showAtLocation(
				(View) contentView.findViewById(R.id.ky_view), Gravity.CENTER,
				m_x, m_y);
		m_popupWindow.update();
	}

	WebView wv;
	ProgressDialog pd;
	private void initWebView() {
		try {
			wv = (WebView) contentView
					.findViewById(R.id.kywv);

			wv.getSettings().setJavaScriptEnabled(true);
			wv.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
			
			// Consuming long presses suppresses the WebView's default long-press handling.
			wv.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View arg0) {
					return true;
				}
			});
			
			wv.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Every link loads in this same WebView, and returning true stops the default
					// handling.
					view.loadUrl(url);
					Log.e("webview", url);
					return true;
				}
				
				
			
				   @Override
				   public void onPageFinished(WebView view, String url) {     
					wv.setVisibility(View.VISIBLE);
					cnbase.hideLoading();
				   } 
				
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void dismiss() {
		if (m_popupWindow != null && m_popupWindow.isShowing()) {
			m_popupWindow.dismiss();
		}
	}

	public void changeURL(String url) {
		// A URL containing "type=3" but not "a=top" is swapped for a fixed feedback page; for
		// example "?type=3&a=list" is replaced while "?type=3&a=top" is loaded as given.
		if(url!=null&&url.indexOf("type=3")>-1&&url.indexOf("a=top")<0) {
			url="http://my.cardgame.example/?c=wv&a=feedbacktmp";
		}
		
		Log.e("popwin", "changeURL:"+url);
	
		try {
			if (wv == null) {
			initWebView();
			}
			// Kept invisible until onPageFinished, so a partly loaded page is not shown.
			wv.setVisibility(View.INVISIBLE);
			
			wv.loadUrl(url);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void show() {
		try {
			Log.e("popwin", "m_popupWindow=="+m_popupWindow);
			if (m_popupWindow != null) {
				Log.e("popwin", "show=============pop");
				// Size is re-applied on each show, so setter changes made between shows take
				// effect.
				m_popupWindow.setWidth(m_width);
				m_popupWindow.setHeight(m_height);
			
				m_popupWindow.showAtLocation(
						(View) contentView.findViewById(R.id.ky_view), Gravity.CENTER,
						m_x, m_y);
				m_popupWindow.update();
			} else {
				initPopWin();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setWidth(int v) {
		m_width = v;
	}

	public void setHeight(int v) {
		m_height = v;
	}

	public void setX(int v) {
		m_x = v;
	}

	public void setY(int v) {
		m_y = v;
	}

	public void setWebUrl(String s) {
		m_weburl = s;
	}
}
