/*
 * Shows toasts from any thread by posting to the main looper. One shared Toast is reused, so each
 * new message replaces the one on screen rather than queuing.
 */
package com.dalvezo.api.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
	/**
	 * Bound to the main looper, so every post runs on the UI thread whatever thread the caller is
	 * on.
	 */
	static Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Created on first use with the first caller's Context and kept for later messages.
	 */
	static Toast toast = null;
	static Object synObj = new Object();

	public static void showLongMessage(final Context act, final String msg) {
		showMessage(act, msg, Toast.LENGTH_LONG);
	}

	public static void showMessage(final Context act, final String msg) {
		showMessage(act, msg, Toast.LENGTH_SHORT);
	}

	public static void showMessage(final Context act, final int msg) {

		showMessage(act, msg, Toast.LENGTH_SHORT);

	}

	public static void showMessage(final Context act, final String msg,
			final int len) {
		// The extra thread only posts to handler, so the call returns at once.
		new Thread(new Runnable() {
			public void run() {
				handler.post(new Runnable() {
					public void run() {

						synchronized (synObj) {
							// A toast that already exists gets new text and duration, then show
							// runs again.
							if (toast != null) {
								toast.setText(msg);
								toast.setDuration(len);
							} else {
								toast = Toast.makeText(act, msg, len);
							}
							toast.show();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Here msg is a string resource id, which setText and makeText resolve to text.
	 */
	public static void showMessage(final Context act, final int msg,
			final int len) {
		new Thread(new Runnable() {
			public void run() {
				handler.post(new Runnable() {
					public void run() {

						synchronized (synObj) {
							if (toast != null) {
								toast.setText(msg);
								toast.setDuration(len);
							} else {
								toast = Toast.makeText(act, msg, len);
							}
							toast.show();
						}
					}
				});
			}
		}).start();
	}

}
