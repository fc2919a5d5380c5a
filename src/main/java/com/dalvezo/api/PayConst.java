/*
 * Integer codes for three payment types, numbered 1 to 3.
 */
package com.dalvezo.api;

public class PayConst {

	public static final int paytype_alipay = 1;
	public static final int paytype_huafei = 2;
	public static final int paytype_sms = 3;

}
