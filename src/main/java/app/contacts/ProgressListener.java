/*
 * Gets download progress as percentages, then a completion call to which the download code passes
 * 100.
 */
package app.contacts;

public interface ProgressListener {
    void onProgress(float progress);
    void onComplete(Object result);
}
