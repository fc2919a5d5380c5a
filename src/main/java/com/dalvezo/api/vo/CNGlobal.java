/*
 * Static scratch fields that parts of the program share, holding the current user and loose
 * arguments.
 */
package com.dalvezo.api.vo;

public class CNGlobal {
	/**
	 * Starts at 0 until a click stores a temporary action code.
	 */
	public static int tmpAction = 0; // 点击事件时的 临时动作
	public static String sUserName;
	public static String sUserKey;

	public static String arg1;
	public static String arg2;
	public static String arg3;
	public static int intArg1;
	public static int intArg2;
	public static int intArg3;
	public static float floArg1;
	public static float floArg2;
	public static float floArg3;
	
}
