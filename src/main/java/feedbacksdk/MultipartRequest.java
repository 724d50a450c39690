package feedbacksdk;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * One multipart/form-data POST to the feedback address that the reporter resolves (it ends in "?"),
 * with the url-encoded parameters after it as the query string; each file is one part. The connection comes from the reporter
 * (support.FeedbackConfig), which sets the Content-Type header and its boundary.
 */
public class MultipartRequest {

    private static final String LINE_END = "\r\n";

    private final String charset;
    private final HttpURLConnection connection;
    private final OutputStream out;
    private final String boundary;
    private int statusCode = -1;

    public MultipartRequest(Context context, String params, String charset) throws IOException {
        this.charset = charset;
        String url = params;
        connection = support.FeedbackConfig.getReporter().openConnection(url);
        if (connection == null) {
            throw new IOException("No connection to " + url);
        }
        connection.setRequestMethod("POST");
        String contentType = connection.getRequestProperty("Content-Type");
        boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        out = connection.getOutputStream();
    }

    public void addPart(String fieldName, String fileName, InputStream in) throws IOException {
        String header = "--" + boundary + LINE_END
                + "Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"" + LINE_END
                + "Content-Type: application/octet-stream" + LINE_END + LINE_END;
        out.write(header.getBytes(charset));
        byte[] buffer = new byte[4096];
        int read;
        try {
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        out.write(LINE_END.getBytes(charset));
    }

    /** Closes the body, sends the request and keeps the HTTP status. */
    public void finish() throws IOException {
        out.write(("--" + boundary + "--" + LINE_END).getBytes(charset));
        out.close();
        statusCode = connection.getResponseCode();
        connection.disconnect();
    }

    public int getStatusCode() {
        return statusCode;
    }
}
