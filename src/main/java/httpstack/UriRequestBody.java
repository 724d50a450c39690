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
     * Bytes asked for on each read. The same amount is added to totalRead on every loop pass.
     */
    private final long chunkSize = 2048L;
    private InputStream inputStream;
    private int totalSize;

    public UriRequestBody(Uri uri, MediaType contentType, ContentResolver contentResolver) {
        this.uri = uri;
        this.contentType = contentType;
        this.contentResolver = contentResolver;
    }

    @Override
    public long contentLength() {
        // -1 marks the length as unknown, so OkHttp streams the body with chunked transfer
        // encoding over HTTP/1.1.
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
            // Open failures are only logged; writeTo then returns without writing anything.
            inputStream = contentResolver.openInputStream(uri);
        } catch (Exception ex) {
            AnalyticsTracker.logException(ex);
        }

        if (inputStream != null) {
            this.inputStream = inputStream;
            // Progress percentages are measured against this value.
            totalSize = inputStream.available();
            source = Okio.source(this.inputStream);
            long totalRead = 0;
            int percent = 0;
            while (source == null || source.read(sink.getBuffer(), chunkSize) != -1) {
                totalRead += chunkSize;
                // Example: with totalSize 10240, each 2048-byte chunk adds 20 percent.
                int newPercent = (int) (totalRead * 100.0F / totalSize);
                // Logs only when the whole-number percentage changes, not once per chunk.
                if (newPercent != percent) {
                    percent = newPercent;
                    LogUtils.logDebug("UploadProgress: " + percent);
                }
                // Flushing each chunk sends data out while the stream is still being read.
                sink.flush();
            }
            if (this.inputStream != null) {
                this.inputStream.close();
                source.close();
            }
        }
    }
}
