/*
 * Loads extensions for a portal, service and module from ExtensionsRepository and delivers them as
 * a task result. execute narrows TaskParams to ExtensionListRequest, and executeRequest calls
 * fetchExtensions with the index first, then the portal id, service id and module. An anonymous
 * ObjectCallback forwards an AppException unchanged and wraps a List result in
 * ExtensionListResponse. SuspendExtensionUseCase issues the same repository call but resumes a
 * coroutine instead of notifying a task callback.
 */
package app.extensions2;

import app.contacts.BackgroundTask;
import app.contacts.AppException;
import callbacks.ResultCallbacks.ObjectCallback;
import extensionsdata.ExtensionsRepository;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ExtensionListUseCase extends BackgroundTask {
    private final ExtensionsRepository extensionsRepository;

    public ExtensionListUseCase(ExtensionsRepository extensionsRepository) {
        super();
        Intrinsics.checkNotNullParameter(extensionsRepository, "extensionsRepository");
        this.extensionsRepository = extensionsRepository;
    }

    @Override
    public void execute(TaskParams values) {
        // Other TaskParams types throw ClassCastException here.
        this.executeRequest((ExtensionListRequest)values);
    }

    protected void executeRequest(ExtensionListRequest requestValues) {
        Intrinsics.checkNotNullParameter(requestValues, "requestValues");
        // The repository's parameter order puts the index first, matching the constructor rather
        // than the field order.
        this.extensionsRepository.fetchExtensions(requestValues.getIndex(), requestValues.getPortalId(), requestValues.getServiceId(), requestValues.getModule(),
                (ObjectCallback)(new ObjectCallback() {
                    @Override
                    public void onFailure(AppException errorMessage) {
                        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                        ExtensionListUseCase.this.getCallback().onFailure(errorMessage);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // A non-List result fails this cast, and a null list fails the check in
                        // handleResponse.
                        this.handleResponse((List)result);
                    }

                    public void handleResponse(List response) {
                        Intrinsics.checkNotNullParameter(response, "response");
                        ExtensionListUseCase.this.getCallback().onSuccess(new ExtensionListResponse(response));
                    }
                }));
    }

    public static final class ExtensionListResponse implements TaskResult {
        /**
         * Kept as received, without copying. An empty list is a valid success.
         */
        private final List extensions;

        public ExtensionListResponse(List extensions) {
            super();
            Intrinsics.checkNotNullParameter(extensions, "extensions");
            this.extensions = extensions;
        }

        public final List getExtensions() {
            return this.extensions;
        }
    }

    public static final class ExtensionListRequest implements TaskParams {
        private final String portalId;
        /**
         * Passed through unchecked, so negative or very large values are not rejected here.
         */
        private final int index;
        private final String serviceId;
        private final String module;

        public final String getModule() {
            return this.module;
        }

        public final String getPortalId() {
            return this.portalId;
        }

        public final int getIndex() {
            return this.index;
        }

        public final String getServiceId() {
            return this.serviceId;
        }

        /**
         * Takes index before portalId, unlike the field order. Only the three strings are
         * null-checked.
         */
        public ExtensionListRequest(int index, String portalId, String serviceId, String module) {
            super();
            Intrinsics.checkNotNullParameter(portalId, "portalId");
            Intrinsics.checkNotNullParameter(serviceId, "serviceId");
            Intrinsics.checkNotNullParameter(module, "module");
            this.index = index;
            this.portalId = portalId;
            this.serviceId = serviceId;
            this.module = module;
        }
    }
}
