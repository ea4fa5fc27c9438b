package com.zaldaro.switchdn;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int colorAccent = 2131034161;
        public static final int switch_light = 2131034266;

        private color() {
        }
    }

    public static final class drawable {
        public static final int dark_background = 2131165318;
        public static final int img_clouds = 2131165346;
        public static final int img_moon = 2131165347;
        public static final int img_sun = 2131165348;

        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755050;

        private string() {
        }
    }
}
