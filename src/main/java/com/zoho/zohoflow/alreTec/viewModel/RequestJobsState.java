/*
 * Represents a job request outcome as one of two closed states, ErrorState or FailureState, each
 * holding a non-null error message; the two carry the same data and differ only by type.
 */
package com.zoho.zohoflow.alreTec.viewModel;

import kotlin.jvm.internal.Intrinsics;

public abstract class RequestJobsState {

    /**
     * Private, so only the nested classes can extend this type.
     */
    private RequestJobsState() {}

    public static final class ErrorState extends RequestJobsState {
        private final String errorMsg;

        public ErrorState(String errorMsg) {
            super();
            Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
            this.errorMsg = errorMsg;
        }

        public final String getErrorMsg() {
            return this.errorMsg;
        }
    }

    public static final class FailureState extends RequestJobsState {
        private final String errorMsg;

        public FailureState(String errorMsg) {
            super();
            Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
            this.errorMsg = errorMsg;
        }

        public final String getErrorMsg() {
            return this.errorMsg;
        }
    }
}
