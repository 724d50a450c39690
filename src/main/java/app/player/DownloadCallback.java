/*
 * Receives the downloaded file's uri and name once a download finishes.
 */
package app.player;

import android.net.Uri;

public interface DownloadCallback {
    void onFileDownloaded(
        Uri fileUri,
        String fileName
    );
}
