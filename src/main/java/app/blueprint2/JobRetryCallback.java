/*
 * Wraps a caller's callback for a local job blueprint read. Success is forwarded as BlueprintData,
 * while failure starts a remote load through BlueprintSyncImpl with source 0 and the saved org,
 * job and blueprint ids.
 */
package app.blueprint2;

import app.blueprint.data.BlueprintData;
import app.contacts.AppException;
import callbacks.ResultCallbacks;
import kotlin.jvm.internal.Intrinsics;

public final class JobRetryCallback implements ResultCallbacks.ObjectCallback {
	final ResultCallbacks.ObjectCallback callback;
	final BlueprintSyncImpl syncImpl;
	final String orgId;
	final String jobId;
	final String blueprintId;

	JobRetryCallback(
			ResultCallbacks.ObjectCallback callback,
			BlueprintSyncImpl syncImpl,
			String orgId,
			String jobId,
			String blueprintId
	) {
		this.callback = callback;
		this.syncImpl = syncImpl;
		this.orgId = orgId;
		this.jobId = jobId;
		this.blueprintId = blueprintId;
	}

	@Override
	public void onFailure(AppException errorMessage) {
		Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
		// The local error is dropped; the caller sees only the outcome of the remote load, whose
		// own failure is forwarded without another retry.
		this.syncImpl.loadJobBlueprint(0, this.orgId, this.jobId, this.blueprintId, this.callback);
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
