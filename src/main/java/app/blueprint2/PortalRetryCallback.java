/*
 * Wraps a caller's callback for a local portal blueprint read. Success is forwarded as
 * BlueprintData, while failure starts a remote load through BlueprintSyncImpl with source 0 and
 * the saved portal and blueprint ids.
 */
package app.blueprint2;

import app.blueprint.data.BlueprintData;
import app.contacts.AppException;
import callbacks.ResultCallbacks;
import kotlin.jvm.internal.Intrinsics;

public final class PortalRetryCallback implements ResultCallbacks.ObjectCallback {
	final ResultCallbacks.ObjectCallback callback;
	final BlueprintSyncImpl syncImpl;
	final String portalId;
	final String blueprintId;

	PortalRetryCallback(
			ResultCallbacks.ObjectCallback callback,
			BlueprintSyncImpl syncImpl,
			String portalId,
			String blueprintId
	) {
		this.callback = callback;
		this.syncImpl = syncImpl;
		this.portalId = portalId;
		this.blueprintId = blueprintId;
	}

	@Override
	public void onFailure(AppException errorMessage) {
		Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
		// The local error is dropped; the caller sees only the outcome of the remote load, whose
		// own failure is forwarded without another retry.
		this.syncImpl.loadPortalBlueprint(0, this.portalId, this.blueprintId, this.callback);
	}

	@Override
	public void onSuccess(Object result) {
		// The cast means a result that is not BlueprintData throws ClassCastException.
		this.onResponse((BlueprintData) result);
	}

	public void onResponse(BlueprintData response) {
		Intrinsics.checkNotNullParameter(response, "response");
		this.callback.onSuccess(response);
	}
}
