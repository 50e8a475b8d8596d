package com.ralvotec.app;

public final class R {
    private R() {}

    public static final class color {
        public static int background = 0x7f05001d;
        public static int error = 0x7f05005a;
        public static int on_primary = 0x7f0502f1;
        public static int on_surface = 0x7f0502f2;
        public static int primary = 0x7f0502f3;
        public static int primary_dark = 0x7f0502f4;
        public static int secondary = 0x7f0502ff;
        public static int surface = 0x7f050304;
        public static int tertiary = 0x7f05030b;
        private color() {}
    }

    public static final class xml {
        public static int file_provider_paths = 0x7f120000;
        private xml() {}
    }

    public static final class drawable {
        public static int ic_launcher_background = 0x7f070092;
        public static int ic_launcher_foreground = 0x7f070093;
        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0d0000;
        public static int ic_launcher_round = 0x7f0d0001;
        private mipmap() {}
    }

    public static final class string {
        public static int admin_activated = 0x7f0f001b;
        public static int app_name = 0x7f0f001d;
        public static int go_premium = 0x7f0f003a;
        public static int momo_name = 0x7f0f009f;
        public static int momo_number = 0x7f0f00a0;
        public static int nav_courses = 0x7f0f00df;
        public static int nav_home = 0x7f0f00e0;
        public static int nav_notes = 0x7f0f00e1;
        public static int nav_settings = 0x7f0f00e2;
        public static int nav_timetable = 0x7f0f00e3;
        public static int premium_required = 0x7f0f00eb;
        public static int redeem_code = 0x7f0f00ee;
        private string() {}
    }

    public static final class style {
        public static int Theme_RalvoTecApp = 0x7f100283;
        public static int Theme_RalvoTecApp_Splash = 0x7f100284;
        private style() {}
    }
}
