/*
 * One operation keyed by portal and job ids, answered through an ObjectCallback.
 */
package app.jobsubmit;

import callbacks.ResultCallbacks.ObjectCallback;

public interface JobSubmitter {
    void submit(String portalId, String jobId, ObjectCallback callback);
}
