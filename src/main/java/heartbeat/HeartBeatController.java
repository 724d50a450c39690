/*
 * Records heartbeat entries in a HeartBeatStorage and hands them out as one gzip-compressed,
 * Base64-encoded JSON string. persistHeartBeat and getHeartBeatsAsync run their work on
 * backgroundExecutor, and only while the user is unlocked. recordHeartBeat, encodeHeartBeats and
 * checkHeartBeat all hold the controller's lock, so a read-and-clear never interleaves with a
 * write or a due check.
 */
package heartbeat;

import android.content.Context;
import android.util.Base64OutputStream;

import androidx.core.os.UserManagerCompat;

import c7.e_2;

import f7.c_2;
import f7.d0_2;

import q7.b_2;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class HeartBeatController implements HeartBeatPublisher, HeartBeatChecker {
    private final b_2 heartBeatStore;
    private final Set heartBeatDependencies;
    private final Executor backgroundExecutor;
    private final b_2 userAgentProvider;
    private final Context context;

    /**
     * The factory lambda takes the Context, the string from e_2's o() as sdkName, the
     * HeartBeatDependency set, the y7.i_2 provider and the executor keyed by blockingExecutor, and
     * passes them to the private constructor.
     */
    public static c_2 getComponent() {
        d0_2 blockingExecutor = d0_2.a(e7.a_2.class, Executor.class);
        Class[] services = {HeartBeatPublisher.class, HeartBeatChecker.class};

        return c_2.f(HeartBeatController.class, services)
            .b(f7.q_2.j(Context.class))
            .b(f7.q_2.j(e_2.class))
            .b(f7.q_2.l(HeartBeatDependency.class))
            .b(f7.q_2.k(y7.i_2.class))
            .b(f7.q_2.i(blockingExecutor))
            .e((c) -> {
                return new HeartBeatController(
                    (Context) c.a(Context.class),
                    ((e_2) c.a(e_2.class)).o(),
                    c.d(HeartBeatDependency.class),
                    c.c(y7.i_2.class),
                    (Executor) c.e(blockingExecutor)
                );
            })
            .d();
    }

    @Override
    public e5.i_2 getHeartBeatsAsync() {
        // While the user is locked, collectHeartBeats is not scheduled. Otherwise it runs on
        // backgroundExecutor and its string becomes the result.
        return !UserManagerCompat.isUserUnlocked(this.context)
                ? e5.l_2.e("")
                : e5.l_2.c(this.backgroundExecutor, this::collectHeartBeats);
    }

    private HeartBeatController(Context context, String sdkName, Set dependencies, b_2 userAgentProvider, Executor backgroundExecutor) {

        // The storage is built inside a lambda, so no HeartBeatStorage for this context and
        // sdkName exists until that supplier is invoked.
        this(
            () -> new HeartBeatStorage(context, sdkName),
            dependencies,
            backgroundExecutor,
            userAgentProvider,
            context
        );
    }

    @Override
    public synchronized HeartBeatType checkHeartBeat(String packageName) {

        // Returns only GLOBAL or NONE. The due check and the mark happen under one lock, so no
        // other synchronized call on this controller runs between them.
        long now = System.currentTimeMillis();
        HeartBeatStorage storage = (HeartBeatStorage) heartBeatStore.get();

        if (storage.isGlobalDue(now)) {

            storage.markGlobalSent();

            return HeartBeatType.GLOBAL;
        }

        return HeartBeatType.NONE;
    }

    HeartBeatController(b_2 heartBeatStore, Set heartBeatDependencies,
        Executor backgroundExecutor, b_2 userAgentProvider, Context context) {
        this.heartBeatStore = heartBeatStore;
        this.heartBeatDependencies = heartBeatDependencies;
        this.backgroundExecutor = backgroundExecutor;
        this.userAgentProvider = userAgentProvider;
        this.context = context;
    }

    public e5.i_2 persistHeartBeat() {
        // Skipped when no HeartBeatDependency is present or the user is locked; otherwise
        // recordHeartBeat runs on backgroundExecutor.
        return this.heartBeatDependencies.size() <= 0 ? e5.l_2.e(null)
            : !UserManagerCompat.isUserUnlocked(this.context) ? e5.l_2.e(null)
            : e5.l_2.c(this.backgroundExecutor, this::recordHeartBeat);
    }

    private Object recordHeartBeat() throws Exception {

        // Shares the controller lock with encodeHeartBeats, so no heartbeat is stored between that
        // method's read and its clear.
        synchronized (this) {

            HeartBeatStorage storage = (HeartBeatStorage) this.heartBeatStore.get();

            storage.storeHeartBeat(
                System.currentTimeMillis(),
                ((y7.i_2) this.userAgentProvider.get())
                    .a()
            );

            return null;
        }
    }

    private static String encodeHeartBeats(
        HeartBeatController controller
    ) throws Exception {

        synchronized (controller) {

            HeartBeatStorage storage =
                (HeartBeatStorage) controller.heartBeatStore.get();

            List heartBeatResults = storage.getHeartBeatResults();

            // Clearing right after reading, under the same lock, means each stored entry appears
            // in only one encode result.
            storage.clear();

            JSONArray heartBeatsArray = new JSONArray();

            for (int i = 0; i < heartBeatResults.size(); i = i + 1) {

                HeartBeatResult result =
                    (HeartBeatResult) heartBeatResults.get(i);

                JSONObject obj = new JSONObject();

                obj.put("agent", result.getUserAgent());
                obj.put("dates", new JSONArray(result.getUsedDates()));

                heartBeatsArray.put(obj);
            }

            // Payload shape: {"heartbeats":[{"agent":...,"dates":[...]}],"version":"2"}.
            JSONObject root = new JSONObject();

            root.put("heartbeats", heartBeatsArray);
            root.put("version", "2");

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // 11 = URL_SAFE | NO_WRAP | NO_PADDING
            try (Base64OutputStream base64 =
                    new Base64OutputStream(baos, 11)) {

                // GZIP wraps the Base64 stream, so the JSON is compressed first and the compressed
                // bytes are then encoded. Closing gzip writes its trailer and closes the Base64
                // stream, which flushes its final bytes.
                try (GZIPOutputStream gzip = new GZIPOutputStream(base64)) {

                    gzip.write(
                        root.toString().getBytes("UTF-8")
                    );
                }
            }

            // The buffer is read only after both streams have closed, so it is complete. Base64
            // output is ASCII, so UTF-8 decoding reproduces it exactly.
            return baos.toString("UTF-8");
        }
    }

    private String collectHeartBeats() throws Exception {
        return encodeHeartBeats(this);
    }
}
