/*
 * Holds one eagerly built instance in a static field; the private constructor keeps any other from
 * being made.
 */
package com.zoho.apptics.rateus;

public final class AppticsInAppRatingsPrefConsts {
    public static final AppticsInAppRatingsPrefConsts instance;

    private AppticsInAppRatingsPrefConsts() {
    }

    static {
        AppticsInAppRatingsPrefConsts consts = new AppticsInAppRatingsPrefConsts();
        instance = consts;
    }
}
