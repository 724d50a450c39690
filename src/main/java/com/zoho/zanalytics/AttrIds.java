package com.zoho.zanalytics;

/** Theme attributes the older SDK's screens read. */
public abstract class AttrIds {
    public static int colorPrimaryDark = R.attr.colorPrimaryDark;
}
