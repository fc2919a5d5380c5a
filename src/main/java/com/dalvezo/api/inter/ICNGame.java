/*
 * Declares the commands a game host implements, covering setup, login, recharge and payment,
 * sharing, web page display, and exit. The doHandler overloads all take a From code and differ in
 * whether they also carry a status with cpSelf, a float, or a boolean. Java picks among them by
 * argument types at compile time.
 */
package com.dalvezo.api.inter;

public interface ICNGame {

	/**
	 * 初始化入口
	 */
	void initHandler();

	/**
	 * 点击登录进行时
	 */
	void exeLogin();

	/**
	 * 点击忘记密码进行时
	 */
	void exeForget();

	/**
	 * A recharge command distinct from exeCharge; the code gives no further contract.
	 */
	void exeChargeByCard();

	/**
	 * 充值
	 */
	void exeCharge();

	/**
	 * 支付
	 */
	void exePay();

	/**
	 * VIP充值
	 */
	void exePayVip();

	/**
	 * 连续支付
	 */
	void exePayMore();

	/**
	 * 点击游戏结束时,分享到周边
	 */
	void exeShareGameEndToAround();

	/**
	 * 点击游戏结束时,分享到好友
	 */
	void exeShareGameEndToFriend();

	/**
	 * 点击购买道具时,分享
	 */
	void exeShareItemChange();

	/**
	 * 点击获得好评时,分享
	 */
	void exeShareGoodSound();

	/**
	 * 弹出UrlWeb
	 */
	void exeOpenURL();

	/**
	 * Web view controls, separate from exeWebView and exeSetWebHide.
	 */
	void exeWVChangeURL();

	void exeDelWebView();

	/**
	 * 弹出UrlWeb
	 */
	void exeWebView();

	/**
	 * 隐藏
	 */
	void exeSetWebHide();

	/**
	 * 弹出以网页退出游戏的进程
	 * */
	void exeExitProgram();

	/**
	 * 激活界面登陆
	 */
	void doLogin();

	/**
	 * 激活界面充值
	 */
	void doPay();

	/**
	 * 开启以网页关闭游戏的进程
	 * */
	void doLaunchProgram();

	/**
	 * 点击分享
	 * */
	void toShare();

	/**
	 * exeLogin内部调用,点击登录成功后执行
	 */
	void doHandler(int From, final int status, final int cpSelf);

	/**
	 * The float overload carries a single value along with the From code.
	 */
	void doHandler(int From, final float value);

	/**
	 * http请求详情 ,点击充值成功后执行
	 */
	void doHandler(int From);

	/**
	 * 不同界面的相互跳转，网页接入
	 */
	void doHandler(final int From, final boolean mValue);

	/**
	 * Takes no arguments and returns nothing, so any result must come through side effects.
	 */
	void openTieba();

	/**
	 * Declared as Object, so callers must cast to the concrete user type.
	 */
	Object getUser_2();


	/**
	 * 注入设备码 更新版本在 预处理
	 * */
	void exeCheckVer();

	/**
	 * 验证注入成功回调显示按钮 更新版本在 预处理
	 * */
	void exeCheckVerComplate();

	/**
	 * 游戏内容打开自定义的url,打开后定义 游戏如何退出（退出游戏、退到桌面）
	 * */
	void openOnlyURL();

	/**
	 * 跳转到官网
	 * */
	void exeButtonEx1();
	/**
	 * Numbered button hooks; each number maps to one action chosen by the implementation.
	 */
	void exeButtonEx2();
	//退出游戏
	void exeButtonEx11();
	//分享给好友
	void exeButtonEx100();
	//好评礼包
	void exeButtonEx101();

	/**
	 * 执行系统亮度修改
	 * */
	void exeBrightness();
	/**
	 * 弹出toast
	 */
	void exeShowToast();


}
