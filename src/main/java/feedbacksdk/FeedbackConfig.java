package feedbacksdk;

import java.io.File;
import java.net.HttpURLConnection;
import org.json.JSONObject;

/**
 * What the feedback screen asks of the app that opens it: the connection and payload for sending,
 * where to keep its files, the user's e-mail, and the callbacks when a report is sent or reset.
 */
public interface FeedbackConfig {

    HttpURLConnection openConnection(String requestURL);

    JSONObject createPayload();

    File getCacheDirectory();

    String getAppName();

    boolean isReportEnabled();

    boolean canAttachFile();

    String email();

    int getTitleRes();

    void onReset();

    void onSent();

    String resolveAppId(String msg);

    boolean isLocked();
}
