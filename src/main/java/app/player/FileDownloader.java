/*
 * Starts a download and reports the result through the given callback.
 */
package app.player;

public interface FileDownloader {
    void download(
        DownloadCallback downloadCallback
    );
}
