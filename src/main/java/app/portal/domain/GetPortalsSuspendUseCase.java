/*
 * Turns the callback-based syncServices call into a suspending use case. execute reads the
 * portal's stored version flag from PortalPrefs, wraps the caller's continuation in a
 * SafeContinuation, and hands it to syncServices inside a ContinuationCallback, so the service's
 * later success or failure resumes this coroutine. The result is either ready at once or the
 * suspension marker, depending on whether the callback fired before execute returns. RequestValues
 * carries the request type, portal id, start index and add flag.
 */
package app.portal.domain;

import service.ServiceApi;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.portal.ui.PortalPrefs;

import app.contacts.UseCase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.jvm.internal.DebugProbesKt;

public final class GetPortalsSuspendUseCase extends UseCase {
    private final ServiceApi repository;

    /**
     * No dispatcher is passed, so the base UseCase's no-argument constructor decides where this
     * runs.
     */
    public GetPortalsSuspendUseCase(final ServiceApi repository) {
        super();
        this.repository = repository;
    }

    @Override
    public Object perform(final Object request, final Continuation continuation) {
        return execute((RequestValues) request, continuation);
    }

    protected Object execute(final RequestValues requestValues, final Continuation continuation) {
        // The flag is read from preferences under the portal id plus "version" at call time, so a
        // later change affects only later requests.
        final boolean hasVersion = PortalPrefs.hasVersion(requestValues.getPortalId());
        // intercepted makes the eventual resumption go through the caller's dispatcher;
        // SafeContinuation accepts the callback firing before or after getOrThrow, and a second
        // resumption throws IllegalStateException.
        final SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted(continuation));
        this.repository.syncServices(requestValues.getRequestType(), requestValues.getPortalId(),
                requestValues.getStartIndex(), hasVersion, requestValues.isFromAdd(), new ContinuationCallback(safeContinuation));
        // If the callback already fired during syncServices, this returns the list or throws its
        // exception; otherwise it returns the suspension marker and the coroutine resumes when the
        // callback fires.
        final Object result = safeContinuation.getOrThrow();
        // Debug probes are told about the suspension only when no result was ready yet.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }

        return result;
    }

    public static final class RequestValues {
        private final int requestType;
        private final String portalId;
        private final int startIndex;
        private final boolean fromAdd;

        /**
         * Only portalId is null-checked; startIndex and fromAdd are stored as given.
         */
        public RequestValues(final int requestType, final String portalId, final int startIndex, final boolean fromAdd) {
            Intrinsics.checkNotNullParameter(portalId, "portalId");
            this.requestType = requestType;
            this.portalId = portalId;
            this.startIndex = startIndex;
            this.fromAdd = fromAdd;
        }

        public final boolean isFromAdd() {
            return this.fromAdd;
        }

        public final String getPortalId() {
            return this.portalId;
        }

        public final int getRequestType() {
            return this.requestType;
        }

        public final int getStartIndex() {
            return this.startIndex;
        }

        @Override
        public boolean equals(final Object other) {
            if (this != other) {
                if (!(other instanceof RequestValues)) {
                    return false;
                }

                final RequestValues values = (RequestValues) other;
                if (this.requestType != values.requestType) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.portalId, values.portalId)) {
                    return false;
                }

                if (this.startIndex != values.startIndex) {
                    return false;
                }

                if (this.fromAdd != values.fromAdd) {
                    return false;
                }
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Combines the four fields in the same order as equals with multiplier 31;
            // Boolean.hashCode adds 1231 for true and 1237 for false.
            return ((Integer.hashCode(this.requestType) * 31 + this.portalId.hashCode()) * 31 + Integer.hashCode(this.startIndex)) * 31 + Boolean.hashCode(this.fromAdd);
        }

        @Override
        public String toString() {
            return "RequestValue(requestType=" + this.requestType + ", portalId=" + this.portalId + ", startIndex=" + this.startIndex + ", fromAdd=" + this.fromAdd + ")";
        }

        // Applies defaults for startIndex and fromAdd according to the mask bits
        public RequestValues(int requestType, String portalId, int startIndex, boolean fromAdd, int mask, DefaultConstructorMarker marker) {
            // For example, mask 12 has both bits 4 and 8 set, so startIndex becomes 0 and fromAdd
            // false whatever was passed, while mask 4 resets only startIndex; bits 1 and 2 are not
            // consulted, so requestType and portalId always come from the arguments.
            this(requestType, portalId, (mask & 4) != 0 ? 0 : startIndex, (mask & 8) != 0 ? false : fromAdd);
        }
    }
}
