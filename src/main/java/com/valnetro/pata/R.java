package com.valnetro.pata;

public final class R {

    private R() {
    }

    public static final class color {

        private color() {
        }

        public static int black = 2131034145;
        public static int ic_launcher_background = 2131034214;
        public static int purple_200 = 2131034922;
        public static int purple_500 = 2131034923;
        public static int purple_700 = 2131034924;
        public static int teal_200 = 2131035014;
        public static int teal_700 = 2131035015;
        public static int white = 2131035092;
    }

    public static final class drawable {

        private drawable() {
        }

        public static int ic_launcher_background = 2131165359;
        public static int ic_launcher_foreground = 2131165360;
    }

    public static final class id {

        private id() {
        }

        public static int agree_checkbox = 2131296330;
        public static int btn_accept = 2131296363;
        public static int btn_decline = 2131296367;
        public static int privacy_content = 2131296683;
        public static int privacy_title = 2131296684;
        public static int root = 2131296730;
        public static int webView = 2131296940;
    }

    public static final class layout {

        private layout() {
        }

        public static int activity_main = 2131492892;
        public static int dialog_privacy_policy = 2131492922;
    }

    public static final class mipmap {

        private mipmap() {
        }

        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;
    }

    public static final class string {

        private string() {
        }

        public static int app_name = 2131820572;
    }

    public static final class style {

        private style() {
        }

        public static int Theme_Pata = 2131886742;
    }

    public static final class xml {

        private xml() {
        }

        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
    }
}
