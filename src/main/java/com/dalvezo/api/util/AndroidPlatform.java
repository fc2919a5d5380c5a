/*
 * Reads a device identifier through a static TelephonyManager that callers must assign to tm
 * before use.
 */
package com.dalvezo.api.util;

import android.content.ContentResolver;
import android.telephony.TelephonyManager;

public class AndroidPlatform {
	public static TelephonyManager tm = null;
	public static ContentResolver resolver = null;

	public AndroidPlatform() {
		System.out.println("AndroidPlatform");
	}

	/***
	 * 获取当前设备的GUID
	 * 
	 * @return String
	 */ 
	public static String getAndroidGUID() {
		String uniqueId = "";
		try {
			// If tm is unset, the resulting exception is caught and "" is returned; a null device
			// id becomes the text "null".
			uniqueId += tm.getDeviceId();
			System.out.println("###########GetAndroidGUID#uniqueId:"
					+ uniqueId);
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		return uniqueId;
	}
}
