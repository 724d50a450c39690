/*
 * Stateless zero-argument function used as the initializer of AppticsModule's feedbackManager
 * Lazy. It returns the FeedbackManager held by AppticsCoreGraph when the Lazy is first read.
 */
package com.zoho.apptics.core;

import com.zoho.apptics.core.di.AppticsCoreGraph;
import com.zoho.apptics.core.feedback.FeedbackManager;

import kotlin.jvm.internal.Lambda;

final class AppticsModule$feedbackManager$2 extends Lambda implements kotlin.jvm.functions.Function0 {

    public static final AppticsModule$feedbackManager$2 INSTANCE = new AppticsModule$feedbackManager$2();

    AppticsModule$feedbackManager$2() {
        super(0);
    }

    @Override
    public final FeedbackManager invoke() {
        return AppticsCoreGraph.INSTANCE.getFeedbackManager();
    }
}
