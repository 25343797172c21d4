package com.eldedex.wuniang.guopan;

public final class R {
	public static final class attr {
	}

	public static final class drawable {
		// aapt resource value: 0x7f020000
		public static int dl_login_bg = 0x7f020000;


		// aapt resource value: 0x7f020002
		public static int umeng_common_gradient_green = 0x7f020002;

		// aapt resource value: 0x7f020003
		public static int umeng_common_gradient_orange = 0x7f020003;

		// aapt resource value: 0x7f020004
		public static int umeng_common_gradient_red = 0x7f020004;

		// aapt resource value: 0x7f020001
		public static int ic_launcher = 0x7f020001;

	};

	public static final class id {
		// aapt resource value: 0x7f060000
		public static int umeng_common_icon_view = 0x7f060000;

		// aapt resource value: 0x7f060001
		public static int umeng_common_notification_controller = 0x7f060001;

		// aapt resource value: 0x7f060002
		public static int umeng_common_rich_notification_continue = 0x7f060002;

		// aapt resource value: 0x7f060003
		public static int umeng_common_rich_notification_cancel = 0x7f060003;

		// aapt resource value: 0x7f060004
		public static int umeng_common_notification = 0x7f060004;

		// aapt resource value: 0x7f060005
		public static int umeng_common_title = 0x7f060005;

		// aapt resource value: 0x7f060006
		public static int umeng_common_progress_text = 0x7f060006;

		// aapt resource value: 0x7f060007
		public static int umeng_common_progress_bar = 0x7f060007;
	};

	public static final class layout {
		// aapt resource value: 0x7f030000
		public static int splash = 0x7f030000;

		// aapt resource value: 0x7f030001
		public static int umeng_common_download_notification = 0x7f030001;
	};

	public static final class string {
		// aapt resource value: 0x7f04000f
		public static int app_name = 0x7f04000f;


		// aapt resource value: 0x7f040004
		public static int umeng_common_action_cancel = 0x7f040004;

		// aapt resource value: 0x7f040003
		public static int umeng_common_action_continue = 0x7f040003;

		// aapt resource value: 0x7f040000
		public static int umeng_common_action_info_exist = 0x7f040000;

		// aapt resource value: 0x7f040002
		public static int umeng_common_action_pause = 0x7f040002;

		// aapt resource value: 0x7f04000a
		public static int umeng_common_download_failed = 0x7f04000a;

		// aapt resource value: 0x7f04000b
		public static int umeng_common_download_finish = 0x7f04000b;

		// aapt resource value: 0x7f040005
		public static int umeng_common_download_notification_prefix = 0x7f040005;

		// aapt resource value: 0x7f04000e
		public static int umeng_common_icon = 0x7f04000e;

		// aapt resource value: 0x7f040001
		public static int umeng_common_info_interrupt = 0x7f040001;

		// aapt resource value: 0x7f040009
		public static int umeng_common_network_break_alert = 0x7f040009;

		// aapt resource value: 0x7f04000c
		public static int umeng_common_patch_finish = 0x7f04000c;

		// aapt resource value: 0x7f040006
		public static int umeng_common_pause_notification_prefix = 0x7f040006;

		// aapt resource value: 0x7f04000d
		public static int umeng_common_silent_download_finish = 0x7f04000d;

		// aapt resource value: 0x7f040007
		public static int umeng_common_start_download_notification = 0x7f040007;

		// aapt resource value: 0x7f040008
		public static int umeng_common_start_patch_notification = 0x7f040008;
	};

	public static final class style {
		// aapt resource value: 0x7f050001
		public static int AppBaseTheme = 0x7f050001;

		// aapt resource value: 0x7f050002
		public static int AppTheme = 0x7f050002;

		// aapt resource value: 0x7f050000
		public static int Theme_AppStartLoadTranslucent = 0x7f050000;
	};
}
