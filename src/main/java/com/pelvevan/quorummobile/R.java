package com.pelvevan.quorummobile;

public final class R {

    public static final class color {
        public static int colorPrimary = 2131099702;
        public static int colorPrimaryDark = 2131099703;
        public static int iconBackground = 2131099781;
        public static int notification_icon_color = 2131100438;
        public static int splashscreen_background = 2131100454;

        private color() {
        }
    }

    public static final class drawable {
        public static int assets_images_apexmetallic = 2131230840;
        public static int assets_images_qlogo = 2131230841;
        public static int assets_images_quorumsymbolbgblue = 2131230842;
        public static int assets_images_snap = 2131230843;
        public static int ic_launcher_background = 2131230988;
        public static int node_modules_exporouter_assets_arrow_down = 2131231139;
        public static int node_modules_exporouter_assets_error = 2131231140;
        public static int node_modules_exporouter_assets_file = 2131231141;
        public static int node_modules_exporouter_assets_forward = 2131231142;
        public static int node_modules_exporouter_assets_pkg = 2131231143;
        public static int node_modules_exporouter_assets_sitemap = 2131231144;
        public static int node_modules_exporouter_assets_unmatched = 2131231145;
        public static int node_modules_reactnavigation_elements_lib_module_assets_backicon = 2131231146;
        public static int node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 2131231147;
        public static int node_modules_reactnavigation_elements_lib_module_assets_clearicon = 2131231148;
        public static int node_modules_reactnavigation_elements_lib_module_assets_closeicon = 2131231149;
        public static int node_modules_reactnavigation_elements_lib_module_assets_searchicon = 2131231150;
        public static int notification_icon = 2131231158;
        public static int rn_edit_text_material = 2131231173;
        public static int splashscreen_logo = 2131231184;

        private drawable() {
        }
    }

    public static final class integer {
        public static int react_native_dev_server_port = 2131427398;

        private integer() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_foreground = 2131755009;
        public static int ic_launcher_round = 2131755010;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int keep = 2131886081;
        public static int node_modules_expogooglefonts_inter_400regular_inter_400regular = 2131886082;
        public static int node_modules_expogooglefonts_inter_500medium_inter_500medium = 2131886083;
        public static int node_modules_expogooglefonts_inter_600semibold_inter_600semibold = 2131886084;
        public static int node_modules_expogooglefonts_inter_700bold_inter_700bold = 2131886085;
        public static int node_modules_expogooglefonts_inter_900black_inter_900black = 2131886086;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131951647;
        public static int expo_runtime_version = 2131951806;
        public static int expo_splash_screen_resize_mode = 2131951807;
        public static int expo_splash_screen_status_bar_translucent = 2131951808;
        public static int expo_system_ui_user_interface_style = 2131951809;
        public static int react_native_dev_server_ip = 2131951974;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2132017165;
        public static int Theme_App_SplashScreen = 2132017733;

        private style() {
        }
    }

    public static final class xml {
        public static int data_extraction_rules = 2132148225;

        private xml() {
        }
    }

    private R() {
    }
}
