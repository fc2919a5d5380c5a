/*
 * Downloads an update package from a URL into an "update" folder on external storage, shows its
 * progress, then passes the file to the system installer. goUpdate stores the URL and target file
 * and posts message 3 to mHandler. That shows the progress dialog and starts downloadApkThread.
 * The thread copies the response into mDownFile, posts message 1 as progress changes and message 2
 * at end of stream, which calls installApkFile. The fields progress, isDowning and cancelUpdate
 * are shared between the download thread and the main thread.
 */
package com.dalvezo.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dalvezo.api.util.AndroidPlatform;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AutoUpdateActivity extends DalveZoBase {

	/**
	 * When true, the download loop stops after its current write and never posts the install
	 * message.
	 */
	private boolean cancelUpdate = false;
	/**
	 * Set when the first dialog is built and cleared only after an IOException, so later goUpdate
	 * calls reshow the existing dialog instead of starting a second download.
	 */
	private boolean isDowning=false;
	private Activity ctx;
	private ProgressBar mupdateProgress;
	private Dialog mDownloadDialog;
	private String mDownurl;
	private File mDownFile;
	/**
	 * Percent written by the download thread and read by the handler on message 1.
	 */
	private int progress;
	private ProgressDialog progressDialog;

	/**
	 * File name used under the update folder; it must be set before goUpdate, which builds the
	 * target path from it.
	 */
	public String mapkname;
	public String agentid="0";
	public boolean isexit = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		
		// Stores the telephony service and content resolver in static fields of AndroidPlatform
		// during creation, before any update work starts.
		AndroidPlatform.tm=(TelephonyManager)getBaseContext().getSystemService(android.content.Context.TELEPHONY_SERVICE);
		AndroidPlatform.resolver = getContentResolver();
		
		// One indeterminate, non-cancelable dialog is reused: hideLoading only hides it so
		// showLoading can show it again, while dismissLoading releases it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		
	}
	
	@Override
	public void showLoading(String tips) {
		progressDialog.setMessage(tips);
		progressDialog.show();
	}

	@Override
	public void hideLoading() {
		progressDialog.hide();
	}
	
	public void dismissLoading() {
		progressDialog.dismiss();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed, so it cannot leave this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	


	
	/*******************************************************
	 * 
	 * Update
	 */
	@Override
	public void goUpdate(String surl) {
		mDownurl = surl;
		// For example, mapkname "game.apk" gives <external storage>/update/game.apk.
		mDownFile =new File(Environment.getExternalStorageDirectory(), "update/"+mapkname);

		// Message 3 makes the handler's thread call showDownloadDialog, so goUpdate itself does
		// not touch any views.
		mHandler.sendEmptyMessage(3);
	}

	/** 弹出下载框 */
	public void showDownloadDialog(String url) {
		 if(isDowning){
		 	mDownloadDialog.show();
		 }else {
		 	isDowning=true;
		// 构造软件下载对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle("正在下载最新版本,请稍等...");
		// 给下载对话框增加进度条
		final LayoutInflater inflater = LayoutInflater.from(ctx);
		// The inflated layout supplies the update_progress bar that message 1 updates.
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		mupdateProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);
		mDownloadDialog = builder.create();
		mDownloadDialog.show();

		// 下载文件
		new downloadApkThread().start();}
	}


	/**
	 * Created with the default constructor while the activity is constructed, so it runs on that
	 * thread's looper; codes are 1 for progress, 2 for install and 3 for showing the dialog.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 设置进度条
				mupdateProgress.setProgress(progress);
				break;
			case 2:
				installApkFile();
				break;
			case 3:
				showDownloadDialog(mDownurl);
				break;
			}
		};
	};

	private class downloadApkThread extends Thread {
		@Override
		public void run() {
			// mkdir creates only this last folder level under the storage root.
			File updateDir = new File(Environment.getExternalStorageDirectory(), "update");
			if (!updateDir.exists()) {
				updateDir.mkdir();
			}
			try {
				URL url = new URL(mDownurl);
				try {
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					// Progress is count divided by this declared length, times 100; for example,
					// 51200 of 102400 bytes gives 50.
					int flength = conn.getContentLength();
					InputStream is = conn.getInputStream();
					FileOutputStream fos = new FileOutputStream(mDownFile);
					double count = 0;
					byte buf[] = new byte[256];

					conn.connect();
					// On codes of 400 or more nothing is copied, and neither progress nor install
					// messages are sent.
					if (conn.getResponseCode() >= 400) {
						Toast.makeText(ctx, "连接超时", Toast.LENGTH_SHORT).show();
					} else {
						while (is != null) {
							int numRead = is.read(buf);
							count += numRead;
							// 计算进度条位置
							progress = (int) (((float) count / flength) * 100);
							mHandler.sendEmptyMessage(1);
							// A read of zero or less marks the end of the stream, so the install
							// message is posted and the loop exits before any write.
							if (numRead <= 0) {
								//下载完成通知安装
								 mHandler.sendEmptyMessage(2);
								break;
							}
							fos.write(buf, 0, numRead);
							if (cancelUpdate){
								break;}
						}
					}
					conn.disconnect();
					fos.close();
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
					isDowning = false;
					mDownloadDialog.dismiss();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
	}

 
	/** 安装APK文件 */
	private void installApkFile() {
		Intent intent = new Intent();
		// 执行动作
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(mDownFile), "application/vnd.android.package-archive");
		ctx.startActivity(intent);
		// The activity finishes as soon as the installer has been started.
		this.finish();
	}
}
