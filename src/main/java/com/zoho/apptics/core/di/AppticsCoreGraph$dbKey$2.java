/*
 * Creates the DB key from the core preferences when first needed; the database wrapper and the
 * migration helper both receive this one instance.
 */
package com.zoho.apptics.core.di;

import com.zoho.apptics.core.DBKey;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AppticsCoreGraph$dbKey$2 extends Lambda implements Function0 {
    public static final AppticsCoreGraph$dbKey$2 INSTANCE = new AppticsCoreGraph$dbKey$2();

    AppticsCoreGraph$dbKey$2() {
        super(0);
    }

    @Override
    public final DBKey invoke() {
        return new DBKey(AppticsCoreGraph.INSTANCE.getCorePreference());
    }
}
