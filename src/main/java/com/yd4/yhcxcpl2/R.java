package com.yd4.yhcxcpl2;

public final class R {

    public static final class drawable {
        public static final int base_login_btn_refresh_red = 2130837589;
        public static final int exit_dlg_btn_close = 2130837590;
        public static final int fnsdk_pop_loading_circle = 2130837591;
        public static final int fnsdk_pop_loading_text = 2130837592;
        public static final int fnsdk_pop_webview_btn_back = 2130837593;
        public static final int fnsdk_pop_webview_btn_back_red = 2130837594;
        public static final int fnsdk_pop_webview_btn_back_selector = 2130837595;
        public static final int fnsdk_pop_webview_btn_back_white = 2130837596;
        public static final int fnsdk_pop_webview_btn_close_red = 2130837597;
        public static final int fnsdk_pop_webview_btn_close_selector = 2130837598;
        public static final int fnsdk_pop_webview_btn_close_white = 2130837599;
        public static final int fnsdk_pop_webview_btn_forward = 2130837600;
        public static final int fnsdk_pop_webview_btn_forward_red = 2130837601;
        public static final int fnsdk_pop_webview_btn_forward_selector = 2130837602;
        public static final int fnsdk_pop_webview_btn_forward_white = 2130837603;
        public static final int fnsdk_pop_webview_btn_refresh = 2130837604;
        public static final int fnsdk_pop_webview_btn_refresh_red = 2130837605;
        public static final int fnsdk_pop_webview_btn_refresh_selector = 2130837606;
        public static final int fnsdk_pop_webview_btn_refresh_white = 2130837607;
        public static final int fnsdk_pop_webview_progressbar = 2130837608;
    }

    public static final class string {
        public static final int app_name = 2131034112;
        public static final int hours_ago = 2131034117;
        public static final int just_now = 2131034118;
        public static final int minutes_ago = 2131034119;
    }

    public static final class layout {
        public static final int fnsdk_pop_webview_dialog = 2131165219;
        public static final int fnsdk_pop_webview_helper_include = 2131165220;
    }

    public static final class id {
        public static final int fn_webview_btn_back = 2130968710;
        public static final int fn_webview_btn_close = 2130968711;
        public static final int fn_webview_btn_forward = 2130968712;
        public static final int fn_webview_btn_refresh = 2130968713;
        public static final int fnsdk_pop_webview = 2130968714;
        public static final int fnsdk_progressbar = 2130968715;
        public static final int fnsdk_webview_frame = 2130968716;
        public static final int fnsdk_webview_helper = 2130968717;
        public static final int video_fullView = 2130968718;
    }
}
