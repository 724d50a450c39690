/*
 * A suspending version of the extension-list fetch. It calls fetchExtensions on the callback-based
 * repository and turns the callback into a coroutine result. The Default dispatcher is handed to
 * the UseCase base, perform casts the request, and execute bridges the callback through a
 * SafeContinuation and ContinuationCallback.
 */
package app.extensions2;

import app.contacts.BackgroundTask;
import app.contacts.UseCase;
import extensionsdata.ExtensionsRepository;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;

public final class SuspendExtensionUseCase extends UseCase {
    private final ExtensionsRepository extensionsRepository;

    public SuspendExtensionUseCase(ExtensionsRepository extensionsRepository) {
        super(kotlinx.coroutines.Dispatchers.getDefault());
        Intrinsics.checkNotNullParameter(extensionsRepository, "extensionsRepository");
        this.extensionsRepository = extensionsRepository;
    }

    @Override
    public Object perform(Object request, Continuation $completion) {
        // A request of any other type throws ClassCastException here.
        return this.execute((SuspendExtensionRequest)request, $completion);
    }

    protected Object execute(SuspendExtensionRequest requestValues, Continuation $completion) {
        // Intercepting the completion routes the later resume through the caller's dispatcher.
        // SafeContinuation lets the callback arrive either before or after getOrThrow.
        SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted($completion));
        this.extensionsRepository.fetchExtensions(requestValues.getIndex(), requestValues.getPortalId(), requestValues.getServiceId(), requestValues.getModule(),
                new ContinuationCallback(safeContinuation));
        // If the repository has already answered synchronously, this returns the List or throws
        // the AppException. Otherwise it returns the COROUTINE_SUSPENDED marker, and the caller
        // suspends until ContinuationCallback resumes it.
        Object result = safeContinuation.getOrThrow();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            // Only notifies coroutine debug tooling of the suspension. The result is returned
            // unchanged either way.
            DebugProbesKt.probeCoroutineSuspended($completion);
        }

        return result;
    }

    public static final class SuspendExtensionRequest implements BackgroundTask.TaskParams {
        private final int index;
        private final String portalId;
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

        public SuspendExtensionRequest(int index, String portalId, String serviceId, String module) {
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
