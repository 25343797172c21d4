package com.eldedex.dancer;

public final class R
{
  public static final class drawable
  {
    public static int dl_login_bg = 2130837504;
    public static int umeng_common_gradient_green = 2130837505;
    public static int umeng_common_gradient_orange = 2130837506;
    public static int umeng_common_gradient_red = 2130837507;
  }

	  public static final class id
	  {
	    public static int umeng_common_icon_view = 2131099648;
	    public static int umeng_common_notification_controller = 2131099649;
	    public static int umeng_common_rich_notification_continue = 2131099650;
	    public static int umeng_common_rich_notification_cancel = 2131099651;
	    public static int umeng_common_notification = 2131099652;
	    public static int umeng_common_title = 2131099653;
	    public static int umeng_common_progress_text = 2131099654;
	    public static int umeng_common_progress_bar = 2131099655;
	  }

	public static final class layout {
		public static int splash = 2130903040;
		public static int umeng_common_download_notification = 2130903041;
	}

		public static final class string {
		public static int app_name = 2130968591;
		public static int umeng_common_action_cancel = 2130968580;
		public static int umeng_common_action_continue = 2130968579;
		public static int umeng_common_action_info_exist = 2130968576;
		public static int umeng_common_action_pause = 2130968578;
		public static int umeng_common_download_failed = 2130968586;
		public static int umeng_common_download_finish = 2130968587;
		public static int umeng_common_download_notification_prefix = 2130968581;
		public static int umeng_common_icon = 2130968590;
		public static int umeng_common_info_interrupt = 2130968577;
		public static int umeng_common_network_break_alert = 2130968585;
		public static int umeng_common_patch_finish = 2130968588;
		public static int umeng_common_pause_notification_prefix = 2130968582;
		public static int umeng_common_silent_download_finish = 2130968589;
		public static int umeng_common_start_download_notification = 2130968583;
		public static int umeng_common_start_patch_notification = 2130968584;
	}

	    public static final class style
	    {
	   public static int Theme_AppStartLoadTranslucent = 2131034112;
	    }

	public static final class attr {
	}
  }
