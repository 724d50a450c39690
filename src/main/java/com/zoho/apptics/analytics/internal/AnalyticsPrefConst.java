/*
 * Holds one shared instance and no other members; the constructor is private.
 */
package com.zoho.apptics.analytics.internal;

public final class AnalyticsPrefConst {
    public static final AnalyticsPrefConst INSTANCE = new AnalyticsPrefConst();

    private AnalyticsPrefConst() {
    }

}
