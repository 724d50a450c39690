package com.zoho.apptics.core.di;

import com.zoho.apptics.core.lifecycle.LifeCycleDispatcher;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AppticsCoreGraph$appticsLifeCycleDispatcher$2 extends Lambda implements Function0 {
    public static final AppticsCoreGraph$appticsLifeCycleDispatcher$2 INSTANCE = new AppticsCoreGraph$appticsLifeCycleDispatcher$2();

    AppticsCoreGraph$appticsLifeCycleDispatcher$2() {
        super(0);
    }

    @Override
    public final LifeCycleDispatcher invoke() {
        AppticsCoreGraph graph = AppticsCoreGraph.INSTANCE;
        // The two dispatchers are the constructor's own defaults, IO and Main. Building it also
        // creates engagement, module updates and sync.
        return new LifeCycleDispatcher(graph.getAppContext(), graph.getEngagementManager(), graph.getAppticsModuleUpdates(), graph.getSyncManager(), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
