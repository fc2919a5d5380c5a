/*
 * Shared integer codes for messages, button actions, sharing, charging, callbacks, SIM types and
 * game ids, plus two server endpoints. Codes are grouped by range: 1000s for account and device
 * actions, 2000s for login and pay callbacks, 3000s for sharing, 5000s for web view control, 6000s
 * for buttons, 7000s for charging. Values repeat across groups. MSG_GETUUID and SIMTYPE_YD are
 * both 1, and MSG_CHECKVER, SIMTYPE_ALIPAY and SIMTYPE_NOCARD are all 2. A receiver therefore has
 * to know which group a value comes from before comparing it.
 */
package com.dalvezo.api;

public class CNMsg {
	
	//弹框提示
	public static final int MSG_Toast = 1010;
	
	public static final int MSG_GETUUID = 1;
	
	public static final int MSG_LOGIN = 1000;
	public static final int MSG_LOGOUT = 1001;	
	public static final int MSG_RECHARGE = 1002;
	public static final int MSG_PAY = 1003;
	public static final int MSG_SETSOUND = 1004;
	public static final int MSG_BRIGHTNESS = 1005;
	public static final int MSG_VIBRATE = 1006;
	/**
	 * Version check, its completion, launch and exit use small values below 1000 instead of the
	 * 1000s range.
	 */
	public static final int MSG_CHECKVER = 2;		
	public static final int MSG_PAYVIP = 1008;
	public static final int MSG_PAYMORE = 1013;
	
	public static final int MSG_CHECKVER_COMPLATE = 3;					//检测版本成功返回
	public static final int MSG_LAUNCHPROGRAM = 10;						//启动应用
	public static final int MSG_EXITPROGRAM = 11;						//退出应用
	public static final int MSG_WEBVIEW = 5000;							//弹出界面COM()
	public static final int MSG_WEBVIEW_changeURL = 5001;				//修改URL
	public static final int MSG_DEL_WEBVIEW = 5002;						//销毁界面COM()
	public static final int MSG_WEBVIEW_HIDE = 5003;					//界面隐藏
	
	/**
	 * SIMTYPE_ALIPAY and SIMTYPE_NOCARD share the value 2, so a comparison against either one
	 * matches both.
	 */
	public static final int SIMTYPE_ALIPAY = 2;
	public static final int SIMTYPE_NOCARD = 2;
	public static final int SIMTYPE_YD = 1;
	public static final int SIMTYPE_DX = 3;
	public static final int SIMTYPE_LT = 4;
	
	//------------------------------<btn begin>
	public static final int MSG_BUTTON_EX1 = 6001;						//登陆界面继续游戏 退出COM()
	public static final int MSG_BUTTON_EX2 = 6002;						//登陆界面各种登陆方式 切换COM()	
	public static final int MSG_BUTTON_EX11 = 6011;						//登陆界面微信登陆功能
	/**
	 * The suffixes do not follow the values: EX100 to EX103 hold 6003 to 6006, and MSG_FORGET and
	 * MSG_openurl continue at 6103 and 6104.
	 */
	public static final int MSG_BUTTON_EX100 = 6003;					//注册界面开始注册按钮
	public static final int MSG_BUTTON_EX101 = 6004;					//自动测试具体执行动作
	public static final int MSG_BUTTON_EX102 = 6005;					//背景音开关
	public static final int MSG_BUTTON_EX103 = 6006;					//音效开关
	public static final int MSG_FORGET = 6103;								//忽略本次版本
	public static final int MSG_openurl = 6104;		//打开网页的动作
	//------------------------------<btn end>
	
	
	//---------------------------<begin>share
	public static final int SHARE_ITEMCHANGE = 3001;					//分享物品变更
	public static final int SHARE_GAMEEND_FRIEND = 3002;				//分享牌局结束给好友
	public static final int SHARE_GAMEEND_AROUND = 3003;				//分享牌局结束给朋友圈
	public static final int SHARE_GOODSOUND = 3004;						//分享支付成功
	//---------------------------<end>
	public static final int do_charge = 7001;							// 充值支付
	public static final int do_charge_bycard = 7002;					// 充值支付
	//---------------------------<begin>callback
	public static final int BACK_ONLOGINSUCCESS = 2000;	
	public static final int BACK_ONLOGINFAILED = 2001;	
	public static final int BACK_ONPAYSUCCESS = 2002;	
	public static final int BACK_ONPAYFAILED = 2003;	
	public static final int BACK_PAYSUCCESS = 2004;	
	public static final int BACK_PAYFAILED = 2005;
	//---------------------------<end>
	
	public static final String K_USER_URL = "http://my.game.example/?c=user&a=";
	
	public static final String checkVerURL = "http://my.game.example/?c=gameupdate&a=checkver";
	
	/**
	 * Card games use ids in the 1000s and the tile game in the 2000s.
	 */
	public static final int GameID_Lord2 = 1001;	//斗地主
	public static final int GameID_Niuniu = 1002;	//抢庄牛牛
	public static final int GameID_Wakeng = 1003;	//挖坑
	public static final int GameID_Maj = 2001;		//麻将
}
