package com.dalvezo.api;

public final class R {
	public static final class anim {
		public static final int enteralpha = 0x7f040000;
		public static final int exitalpha = 0x7f040001;
		public static final int popup_exit_hide = 0x7f040002;
		public static final int popup_exit_show = 0x7f040003;
	}
	public static final class drawable {
		public static final int btn_cd_bg = 0x7f020003;
		public static final int btn_close = 0x7f020008;
		public static final int btnclose = 0x7f02000e;
		public static final int download = 0x7f020012;
		public static final int ic_launcher = 0x7f020016;
		public static final int kpay_bg_bombbox = 0x7f02001b;
		public static final int kpay_btnclose = 0x7f02001c;
		public static final int startlogo = 0x7f02003c;
		public static final int tm_dialog_bg = 0x7f02003f;
		public static final int tm_dialog_default_icon = 0x7f020040;
		public static final int xml_kpay_btnclose = 0x7f020043;
	}
	public static final class id {
		public static final int btnBack = 0x7f0b0011;
		public static final int btnf5 = 0x7f0b0013;
		public static final int cc = 0x7f0b0010;
		public static final int current_action = 0x7f0b000a;
		public static final int ky_loading_indicator = 0x7f0b0009;
		public static final int ky_loadingpop = 0x7f0b000b;
		public static final int ky_view = 0x7f0b000c;
		public static final int ky_viewold = 0x7f0b000f;
		public static final int kywv = 0x7f0b0008;
		public static final int loading_text = 0x7f0b000e;
		public static final int navtitle = 0x7f0b0012;
		public static final int negativeButton = 0x7f0b0007;
		public static final int pb_loading = 0x7f0b000d;
		public static final int rl_parent = 0x7f0b0023;
		public static final int sv_cd_content = 0x7f0b0026;
		public static final int title = 0x7f0b0006;
		public static final int tv_cd_content = 0x7f0b0027;
		public static final int tv_cd_title = 0x7f0b0025;
		public static final int update_progress = 0x7f0b004a;
		public static final int webappwin = 0x7f0b0014;
		public static final int wv_webviewhtml = 0x7f0b004c;
		public static final int btn_cd_one = 0x7f0b0028;
		public static final int btn_cd_two = 0x7f0b0029;
		public static final int iv_cd_icon = 0x7f0b0024;
	}
	public static final class layout {
		public static final int activity_main = 0x7f030000;
		public static final int app_upgrade_notification = 0x7f030001;
		public static final int kpay_webpage = 0x7f030005;
		public static final int ky_loading_indicator = 0x7f030006;
		public static final int ky_loadingpop = 0x7f030007;
		public static final int ky_webview = 0x7f030008;
		public static final int ky_webview_old = 0x7f030009;
		public static final int lo_webappwin = 0x7f03000a;
		public static final int popup_customdialog = 0x7f03001d;
		public static final int softupdate_progress = 0x7f030021;
		public static final int startpage = 0x7f030022;
		public static final int wv_webviewapp = 0x7f030024;
	}
	public static final class string {
		public static final int app_name = 0x7f050000;
	}
	public static final class style {
		public static final int AppBaseTheme = 0x7f060000;
		public static final int AppTheme = 0x7f060001;
		public static final int PopupAnimation = 0x7f060002;
		public static final int text_18_ffffff = 0x7f060003;
		public static final int text_16_666666 = 0x7f060004;
		public static final int sdw_white = 0x7f060005;
		public static final int sdw_79351b = 0x7f060006;
		public static final int text_15_ffffff_sdw = 0x7f060007;
		public static final int text_15_666666_sdw = 0x7f060008;
		public static final int Dialog = 0x7f060009;
	}
	public static final class update_id {
		public static final int pbDownload = 0x7f0a0000;
		public static final int tvProcess = 0x7f0a0001;
	}
}
