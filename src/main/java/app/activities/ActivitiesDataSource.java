/*
 * Contract for loading activities for a portal and job from a numbered source.
 */
package app.activities;

import callbacks.ResultCallbacks;

public interface ActivitiesDataSource {
    void fetchActivities(int source, String portalId, String jobId, ResultCallbacks.ObjectCallback<Object> callback);
}
