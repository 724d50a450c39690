/*
 * Builds the migration helper from the app context and the DB key when the graph first asks for
 * it.
 */
package com.zoho.apptics.core.di;

import com.zoho.apptics.core.migration.AppticsMigrationImpl;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AppticsCoreGraph$appticsMigration$2 extends Lambda implements Function0 {
    public static final AppticsCoreGraph$appticsMigration$2 INSTANCE = new AppticsCoreGraph$appticsMigration$2();

    AppticsCoreGraph$appticsMigration$2() {
        super(0);
    }

    @Override
    public final AppticsMigrationImpl invoke() {
        AppticsCoreGraph graph = AppticsCoreGraph.INSTANCE;
        // It gets the same DB key object as the database wrapper, since both read it from one lazy
        // slot.
        return new AppticsMigrationImpl(graph.getAppContext(), graph.getDBKey());
    }
}
