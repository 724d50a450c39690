package com.zoho.apptics.rateus;

public final class R {
    private R() {
    }

    public static final class string {
        public static int rateUsTitle;
        public static int rateUsMessage;
        public static int rateUsPositiveButton;
        public static int rateUsNegativeButton;
        public static int rateUsNeutralButton;

        private string() {
        }

        static {
            rateUsTitle = 2131886194;
            rateUsMessage = 2131886195;
            rateUsPositiveButton = 2131886196;
            rateUsNegativeButton = 2131886197;
            rateUsNeutralButton = 2131886198;
        }
    }
}
