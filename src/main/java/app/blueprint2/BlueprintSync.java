/*
 * Contract for loading a job or portal blueprint from a source given as an int, with the result
 * reported through a callback.
 */
package app.blueprint2;

import callbacks.ResultCallbacks;

public interface BlueprintSync {
	void loadJobBlueprint(int source, String orgId, String jobId, String blueprintId,
	                      ResultCallbacks.ObjectCallback callback);

	void loadPortalBlueprint(int source, String portalId, String blueprintId,
	                         ResultCallbacks.ObjectCallback callback);
}
