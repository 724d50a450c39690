/*
 * Looks up one service from the local layout data source as a use case run on the default
 * coroutine dispatcher. perform casts the request to Request, and execute reads the service by org
 * and service id, converts the value to an ApiResult and unwraps it with getOrThrow. Request is an
 * immutable pair of ids with value-based equality.
 */
package app.portal.domain;

import app.fetch.LayoutLocalDataSource;

import kotlin.jvm.internal.Intrinsics;

import app.contacts.ApiResultKt;
import app.contacts.UseCase;

import kotlin.coroutines.Continuation;

public final class GetServiceUseCase extends UseCase {
    private final LayoutLocalDataSource repository;

    public GetServiceUseCase(final LayoutLocalDataSource repository) {
        super(kotlinx.coroutines.Dispatchers.getDefault());
        this.repository = repository;
    }

    @Override
    public Object perform(final Object request, final Continuation continuation) {
        // Any other request type throws ClassCastException before the data source is read.
        return execute((Request) request, continuation);
    }

    protected Object execute(final Request request, final Continuation continuation) {
        // The data source is queried directly, without passing the continuation along; the
        // ApiResult conversion and getOrThrow then decide what is returned to the caller.
        return ApiResultKt.getOrThrow(ApiResultKt.toApiResult(this.repository.getService(request.getOrgId(), request.getServiceId())));
    }

    public static final class Request {
        private final String orgId;
        private final String serviceId;

        /**
         * Both ids must be non-null, which lets hashCode call hashCode on them without checks.
         */
        public Request(final String orgId, final String serviceId) {
            Intrinsics.checkNotNullParameter(orgId, "orgId");
            Intrinsics.checkNotNullParameter(serviceId, "serviceId");
            this.orgId = orgId;
            this.serviceId = serviceId;
        }

        public final String getOrgId() {
            return this.orgId;
        }

        public final String getServiceId() {
            return this.serviceId;
        }

        @Override
        public boolean equals(final Object other) {
            if (this != other) {
                if (!(other instanceof Request)) {
                    return false;
                }

                final Request request = (Request) other;
                if (!Intrinsics.areEqual(this.orgId, request.orgId)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.serviceId, request.serviceId)) {
                    return false;
                }
            }

            return true;
        }

        @Override
        public int hashCode() {
            // With orgId hash h1 and serviceId hash h2 this gives h1*31 + h2, covering the same
            // two fields that equals compares.
            return this.orgId.hashCode() * 31 + this.serviceId.hashCode();
        }

        @Override
        public String toString() {
            return "Request(orgId=" + this.orgId + ", serviceId=" + this.serviceId + ")";
        }
    }
}
