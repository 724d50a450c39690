/*
 * Opens the preferences that the graph hands out as core preferences, stored under the fixed name
 * apptics-core, through a helper in UtilsKt.
 */
package com.zoho.apptics.core.di;

import android.content.SharedPreferences;

import com.zoho.apptics.core.UtilsKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AppticsCoreGraph$corePreference$2 extends Lambda implements Function0 {
    public static final AppticsCoreGraph$corePreference$2 INSTANCE = new AppticsCoreGraph$corePreference$2();

    AppticsCoreGraph$corePreference$2() {
        super(0);
    }

    @Override
    public final SharedPreferences invoke() {
        // Every service that takes core preferences shares this one object.
        return UtilsKt.getSharedPreferences(AppticsCoreGraph.INSTANCE.getAppContext(), "apptics-core");
    }
}
