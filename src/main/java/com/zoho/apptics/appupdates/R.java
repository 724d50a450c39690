package com.zoho.apptics.appupdates;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }
    }

    public static final class color {
        private color() {
        }
    }

    public static final class drawable {
        private drawable() {
        }
    }

    public static final class Ids {
        public static int neverAgainButton = 2131362310;

        public static int remindMeLaterButton = 2131362750;

        public static int updateNowButton = 2131363304;

        public static int featuresText = 2131363331;

        public static int featureTitleText = 2131363333;

        private Ids() {
        }
    }

    public static final class layout {
        public static int updateAlertLayout = 2131558781;

        private layout() {
        }
    }

    public static final class style {
        public static int alertDialogStyle = 2131951637;

        private style() {
        }
    }
}
