/*
 * Static app key and secret fields, assignable at run time, plus a constant boolean flag.
 */
package com.dalvezo.api;

public class KTPlayConstant {
	public static String APP_KEY = "YOUR_KTPLAY_APP_KEY";
	public static String APP_SECRET = "";
	public static final boolean KRYPTANIUM_ON = true;
}
