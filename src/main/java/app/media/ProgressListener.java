/*
 * Adds byte progress and failure-message callbacks to result delivery.
 */
package app.media;

public interface ProgressListener extends ResultListener {

	void onProgress(long loaded, long length);
	void onFailure(String msg);

}
