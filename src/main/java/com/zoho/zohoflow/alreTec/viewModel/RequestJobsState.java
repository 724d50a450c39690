package com.zoho.zohoflow.alreTec.viewModel;

import kotlin.jvm.internal.Intrinsics;

public abstract class RequestJobsState {

    /**
     * The private constructor means only the classes nested here can extend this state type.
     */
    private RequestJobsState() {}

    public static final class ErrorState extends RequestJobsState {
        public ErrorState(String errorMsg) {
            super();
            Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        }
    }

    public static final class FailureState extends RequestJobsState {
        public FailureState(String errorMsg) {
            super();
            Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        }
    }
}
