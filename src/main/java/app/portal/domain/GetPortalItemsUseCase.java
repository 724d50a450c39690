/*
 * Runs a settings fetch as a suspending use case on the default coroutine dispatcher. perform
 * casts the untyped request to RequestValues, and execute forwards its three fields, with the
 * caller's continuation, to the service's fetchSettings. Whatever fetchSettings returns is handed
 * back unchanged. RequestValues is an immutable holder whose equality and hash cover all three
 * fields.
 */
package app.portal.domain;

import service.ServiceApi;

import kotlin.jvm.internal.Intrinsics;

import app.contacts.UseCase;

import kotlin.coroutines.Continuation;

public final class GetPortalItemsUseCase extends UseCase {
    private final ServiceApi repository;

    public GetPortalItemsUseCase(final ServiceApi repository) {
        super(kotlinx.coroutines.Dispatchers.getDefault());
        this.repository = repository;
    }

    @Override
    public Object perform(final Object request, final Continuation continuation) {
        // Any other request type fails here with ClassCastException before the service is called.
        return execute((RequestValues) request, continuation);
    }

    protected Object execute(final RequestValues requestValues, final Continuation continuation) {
        // The continuation is passed through so fetchSettings can suspend this call itself.
        return this.repository.fetchSettings(requestValues.getRequestType(), requestValues.getOrgId(),
                requestValues.getServiceId(), continuation);
    }

    public static final class RequestValues {
        private final int requestType;
        private final String orgId;
        private final String serviceId;

        /**
         * Only the two strings are null-checked; requestType is stored without any range check.
         */
        public RequestValues(final int requestType, final String orgId, final String serviceId) {
            Intrinsics.checkNotNullParameter(orgId, "orgId");
            Intrinsics.checkNotNullParameter(serviceId, "serviceId");
            this.requestType = requestType;
            this.orgId = orgId;
            this.serviceId = serviceId;
        }

        public final String getOrgId() {
            return this.orgId;
        }

        public final int getRequestType() {
            return this.requestType;
        }

        public final String getServiceId() {
            return this.serviceId;
        }

        @Override
        public boolean equals(final Object other) {
            // The same reference is equal at once; otherwise the type and then each field must
            // match, with the strings compared null-safely.
            if (this != other) {
                if (!(other instanceof RequestValues)) {
                    return false;
                }

                final RequestValues values = (RequestValues) other;
                if (this.requestType != values.requestType) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.orgId, values.orgId)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.serviceId, values.serviceId)) {
                    return false;
                }
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Mixes the same three fields that equals compares using multiplier 31, so equal
            // values hash alike; it expands to requestType*961 + orgId hash*31 + serviceId hash,
            // so requestType 2 contributes 1922.
            return (Integer.hashCode(this.requestType) * 31 + this.orgId.hashCode()) * 31 + this.serviceId.hashCode();
        }

        @Override
        public String toString() {
            return "RequestValue(requestType=" + this.requestType + ", orgId=" + this.orgId + ", serviceId=" + this.serviceId + ")";
        }
    }
}
