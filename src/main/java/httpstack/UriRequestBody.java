/*
 * Uploads whatever a ContentResolver yields for a Uri as an OkHttp request body of unknown length.
 * Each writeTo call opens a new stream and copies it into the sink in reads of up to 2048 bytes,
 * flushing after each read. It logs the upload percentage whenever that changes, and closes the
 * stream and source at the end.
 */
package httpstack;

import android.content.ContentResolver;
import android.net.Uri;

import app.analytics.AnalyticsTracker;
import app.util2.LogUtils;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * [RequestBody] that uploads the content of [uri] read by [contentResolver].
 */
public final class UriRequestBody extends RequestBody {

    private final Uri uri;
    private final MediaType contentType;
    private final ContentResolver contentResolver;
    /**
     * Bytes asked for on each read. The bytes actually read are added to totalRead on every loop pass.
     */
    private final long chunkSize = 2048L;
    /**
     * Set to the stream of the latest writeTo call. totalSize holds that stream's available()
     * count at the start of copying.
     */
    private InputStream inputStream;
    private int totalSize;

    public UriRequestBody(Uri uri, MediaType contentType, ContentResolver contentResolver) {
        this.uri = uri;
        this.contentType = contentType;
        this.contentResolver = contentResolver;
    }

    @Override
    public long contentLength() {
        // -1 tells OkHttp the length is unknown, so the body is streamed without a Content-Length
        // header.
        return -1;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {

        Source source = null;
        InputStream inputStream = null;
        try {
            // Open failures are logged and then rethrown, so the upload fails.
            inputStream = contentResolver.openInputStream(uri);
        } catch (Exception ex) {
            AnalyticsTracker.logException(ex);
            throw new IOException(ex);
        }

        // openInputStream can return null, and then nothing is written and the body goes out
        // empty.
        if (inputStream != null) {
            this.inputStream = inputStream;
            try {
                // available() serves as the total, and when it reports 0 the percent stays 0 for
                // the whole upload.
                totalSize = inputStream.available();
                source = Okio.source(this.inputStream);
                long totalRead = 0;
                int percent = 0;
                long read;
                // Each pass appends up to chunkSize bytes to the sink's buffer and flushes, so
                // progress follows what has been pushed out.
                while ((read = source.read(sink.getBuffer(), chunkSize)) != -1) {
                    totalRead += read;
                    // Example: with totalSize 10240, each full 2048-byte chunk adds 20 percent.
                    int newPercent = totalSize > 0 ? (int) Math.min(100L, totalRead * 100L / totalSize) : 0;
                    // Logs only when the whole-number percent changes. With totalSize 100000, the
                    // first 2048-byte read gives 2 percent and the second gives 4 (409600 /
                    // 100000).
                    if (newPercent != percent) {
                        percent = newPercent;
                        LogUtils.logDebug("UploadProgress: " + percent);
                    }
                    sink.flush();
                }
            } finally {
                if (this.inputStream != null) {
                    this.inputStream.close();
                    if (source != null) {
                        source.close();
                    }
                }
            }
        }
    }
}
