package com.zoho.apptics.core.di;

import com.zoho.apptics.core.feedback.FeedbackManagerImpl;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AppticsCoreGraph$appticsFeedbackManager$2 extends Lambda implements Function0 {
    public static final AppticsCoreGraph$appticsFeedbackManager$2 INSTANCE = new AppticsCoreGraph$appticsFeedbackManager$2();

    AppticsCoreGraph$appticsFeedbackManager$2() {
        super(0);
    }

    @Override
    public final FeedbackManagerImpl invoke() {
        AppticsCoreGraph graph = AppticsCoreGraph.INSTANCE;
        // The dispatcher is the constructor's own default, IO. The auth
        // protocol comes last here, unlike in the sibling managers.
        return new FeedbackManagerImpl(graph.getAppContext(), graph.getAppticsDB(), graph.getAppticsDeviceManager(), graph.getAppticsUserManager(), graph.getAppticsAuthProtocol(), kotlinx.coroutines.Dispatchers.getIO());
    }
}
