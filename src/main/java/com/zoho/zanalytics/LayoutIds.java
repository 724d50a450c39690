package com.zoho.zanalytics;

/** Layouts of the older SDK's screens, taken from R. */
public abstract class LayoutIds {
    public static int activity_zanalytics_settings = R.layout.activity_zanalytics_settings;
}
