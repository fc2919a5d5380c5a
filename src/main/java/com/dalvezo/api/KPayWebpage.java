/*
 * A dialog that hosts a payment web page and connects the page's script to native payment
 * requests. Builder collects the context, user fields and cancel listener. create then inflates
 * kpay_webpage into a KPayWebpage with the Dialog style, wires the negative button and loads a
 * fixed start page. The WebView registers the Builder as the script object "wst". Its public go*
 * methods forward to WebPayCallback.doJavaPay with a PayConst pay type and an amount.
 * setWebPayCallback must be called before the first page finishes loading, because onPageFinished
 * calls webpayCallback without a null check.
 */
package com.dalvezo.api;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dalvezo.callback.WebPayCallback;

public class KPayWebpage extends Dialog {

	public KPayWebpage(Context context, int theme) {
		super(context, theme);
	}

	public KPayWebpage(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String message;
		private String negativeButtonText;
		private View contentView;

		private String username;
		private int userid;
		private int agentid;
		
		WebPayCallback webpayCallback;
		KPayWebpage payWebpage;
		
		public Builder(Context ct) {
			this.context = ct;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public Builder setUserid(int uid) {
			this.userid = uid;
			return this;
		}

		public Builder setUsername(String name) {
			this.username = name;
			return this;
		}

		public Builder setAgentid(int aid) {
			this.agentid = aid;
			return this;
		}
		

		/**
		 * Unlike the other setters it returns void, so it has to be called as a separate statement
		 * rather than chained.
		 */
		public void setWebPayCallback(WebPayCallback _webpayCallback) {
			this.webpayCallback = _webpayCallback;
		}

		public Builder setNegativeButton(int negativeButtonText,
				DialogInterface.OnClickListener listener) {
			// The resource id is resolved to text through the context before it is stored.
			this.negativeButtonText = (String) context.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Receives the created dialog and BUTTON_NEGATIVE; returnGame also calls it, so it must be
		 * set whenever returnGame can be reached.
		 */
		DialogInterface.OnClickListener negativeButtonClickListener;

		private View layoutView;
		private View loadingView;
		public KPayWebpage create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			payWebpage = new KPayWebpage(context, R.style.Dialog);

			layoutView = inflater.inflate(R.layout.kpay_webpage, null);

			loadingView =  inflater.inflate(R.layout.ky_loadingpop, null);
			
				payWebpage.addContentView(layoutView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

				// set the cancel button
				if (negativeButtonText
						!= null) {
					if (negativeButtonClickListener != null) {
						layoutView.findViewById(R.id.negativeButton)
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										negativeButtonClickListener.onClick(
												payWebpage,
												DialogInterface.BUTTON_NEGATIVE);
									}
								});
					}
				} else {
					// if no cancel button just set the visibility to GONE
					layoutView.findViewById(R.id.negativeButton).setVisibility(
							View.GONE);
				}

			// The same start page is loaded for every user, whatever the Builder fields hold.
			String dollurl = "http://code.kik.com/app/2/demo/?_app_platform=ios";
			
			changeURL(dollurl);

			return payWebpage;
		}

		public void changeURL(String url) {
			Log.e("E", url);
			try {
				// The WebView is looked up once, inside layoutView, so changeURL called before
				// create has no layout to search, and the resulting exception is only printed.
				if (wv == null) {
				initWebView();
				}
				// Hidden until onPageFinished makes it visible again.
				wv.setVisibility(View.INVISIBLE);
				
				wv.loadUrl(url);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		WebView wv;
		private void initWebView() {
			try {
				wv = (WebView) layoutView
						.findViewById(R.id.kywv);
				
				wv.getSettings().setJavaScriptEnabled(true);
				wv.setBackgroundColor(Color.TRANSPARENT);
				wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
				
				wv.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
				
				wv.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View arg0) {
						return true;
					}
				});
				
				wv.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						// Every navigation stays in this WebView and is sent through loadurl.
						loadurl(view,url);
						return true;
					}
				
					   @Override
					   public void onPageFinished(WebView view, String url) {     
						wv.setVisibility(View.VISIBLE);
						 webpayCallback.hideTipLoading();
					   } 
					
				});
				// Registers this Builder with the WebView as the script object "wst".
				wv.addJavascriptInterface(this, "wst");
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void loadurl(final WebView view, final String url) {
			// Posting to the view runs loadUrl on the view's thread, whatever thread calls
			// loadurl.
			view.post(new Runnable() {
				@Override
				public void run() {
					
					view.loadUrl(url);
				};
			});
			
		}
		
		private ProgressDialog progressDialog;
		 public void showLoading() {
			 	// Any open dialog is closed first, so at most one loading dialog exists at a time.
			 	hideLoading();
		    	progressDialog = new ProgressDialog(context);
		    	progressDialog.setMessage("正在加载...");
		    	progressDialog.setIndeterminate(false);
		    	progressDialog.setCancelable(true);
		    	progressDialog.show();
		    }
		 
		 public void showLoading(String tips) {
			 	hideLoading();
		    	progressDialog = new ProgressDialog(context);
		    	progressDialog.setMessage(tips);
		    	progressDialog.setIndeterminate(false);
		    	progressDialog.setCancelable(true);
		    	progressDialog.show();
		    }
		 
		 /**
		  * Safe to call repeatedly: the reference is cleared, so later calls do nothing.
		  */
		 public void hideLoading() {
			 if (progressDialog!=null){
				 progressDialog.hide();
				 progressDialog.dismiss();
				 progressDialog=null;
			 }
		 }
		 
		 /**
		  * The function argument is ignored; only a toast is shown.
		  */
		 public void startFunction(String function){
			 Toast.makeText(context, "正在打开支付界面...", Toast.LENGTH_SHORT).show(); 
		 }
		
		 public void returnGame(){
			 Toast.makeText(context, "返回游戏", Toast.LENGTH_SHORT).show();
			 negativeButtonClickListener.onClick(payWebpage,DialogInterface.BUTTON_NEGATIVE);
		 }
		 
		 public void goSXSMS(){
			 Toast.makeText(context, "亲，短信充值暂未开放哈", Toast.LENGTH_SHORT).show();
			 // This and goHuafei both request the sms pay type with amount 0.
			 webpayCallback.doJavaPay(PayConst.paytype_sms,0); 
		 }
		 
		 /**
		  * This and the next five methods fix the amount to 2, 5, 10, 30, 50 and 100.
		  */
		 public void goAlipay2(){
			 webpayCallback.doJavaPay(PayConst.paytype_alipay,2);
		 }
		 

		 public void goAlipay5(){
			 webpayCallback.doJavaPay(PayConst.paytype_alipay,5);
		 }
		 
		 public void goAlipay10(){
			 webpayCallback.doJavaPay(PayConst.paytype_alipay,10);
		 }
		 
		 public void goAlipay30(){
			 webpayCallback.doJavaPay(PayConst.paytype_alipay,30);
		 }
		 
		 public void goAlipay50(){
			 webpayCallback.doJavaPay(PayConst.paytype_alipay,50);
		 }
		 
		 public void goAlipay100(){
			 webpayCallback.doJavaPay(PayConst.paytype_alipay,100);
		 }
		 
		 public void goAlipay(int rmb){
			 Toast.makeText(context, "使用支付宝充值"+rmb, Toast.LENGTH_SHORT).show();
			 // Amounts below 1 become 5; for example goAlipay(0) requests 5, while goAlipay(20)
			 // requests 20.
			 if(rmb<1)rmb=5;
			 // 支付宝支付
			 webpayCallback.doJavaPay(PayConst.paytype_alipay,rmb);

		 }
		 
		 public void goHuafei(){
			 Toast.makeText(context, "使用手机话费充值", Toast.LENGTH_SHORT).show();
			 // 话费支付
			 webpayCallback.doJavaPay(PayConst.paytype_sms,0);

		 }
	}
	
	
}
