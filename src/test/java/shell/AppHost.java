package shell;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK;
import com.zoho.zohoflow.HandleRedirectActivity;
import com.zoho.zohoflow.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import analytics.AnalyticsServer;
import rest.RestServer;
import signin.SignInServer;

/**
 * The host's part of a run: starts the stand-ins on this machine, points the app at them, launches the
 * launcher activity, does the browser's part of the sign-in and waits for the home screen.
 */
public final class AppHost {
    public SignInServer signIn;
    public RestServer rest;
    public AnalyticsServer analytics;

    public static AppHost start() throws Exception {
        AppHost host = new AppHost();
        System.setProperty("rest.log", "true");
        host.signIn = SignInServer.start(0);
        host.rest = RestServer.start(0, token -> host.signIn.userForToken(token));
        host.analytics = AnalyticsServer.start(0);
        System.setProperty("signin.url", host.signIn.baseUrl());
        System.setProperty("app.server.url", "http://127.0.0.1:" + host.rest.port());
        System.setProperty("apptics.url", host.analytics.url());
        return host;
    }

    public void stop() {
        System.clearProperty("signin.url");
        System.clearProperty("app.server.url");
        System.clearProperty("apptics.url");
        signIn.stop();
        rest.stop();
        analytics.stop();
    }

    private String token;

    /** Calls the REST stand-in as the signed-in user from a second device; the answer's JSON object. */
    public org.json.JSONObject rest(String method, String pathAndQuery) throws Exception {
        java.net.http.HttpClient http = java.net.http.HttpClient.newHttpClient();
        if (token == null) {
            HttpURLConnection auth = (HttpURLConnection) new URL(signIn.baseUrl() + "/oauth/v2/auth?redirect_uri=t%3A%2F%2Fx").openConnection();
            auth.setInstanceFollowRedirects(false);
            String code = auth.getHeaderField("Location").replaceAll(".*code=([^&]*).*", "$1");
            java.net.http.HttpRequest grant = java.net.http.HttpRequest.newBuilder(java.net.URI.create(signIn.baseUrl() + "/oauth/v2/token"))
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .POST(java.net.http.HttpRequest.BodyPublishers.ofString("grant_type=authorization_code&code=" + code)).build();
            token = new org.json.JSONObject(http.send(grant, java.net.http.HttpResponse.BodyHandlers.ofString()).body()).getString("access_token");
        }
        java.net.http.HttpRequest request = java.net.http.HttpRequest.newBuilder(java.net.URI.create("http://127.0.0.1:" + rest.port() + "/bp/60001/" + pathAndQuery))
                .header("Authorization", "Acme-oauthtoken " + token).method(method, java.net.http.HttpRequest.BodyPublishers.noBody()).build();
        return new org.json.JSONObject(http.send(request, java.net.http.HttpResponse.BodyHandlers.ofString()).body());
    }

    /** Runs the main looper, its clock moving on as the time passes, until the condition holds, for at most about ten seconds. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The activity that the given one started last, as a started controller. */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(type.getSimpleName() + " to start", () -> (next[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null
                || (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (!next[0].getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + next[0].getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, next[0]).setup();
    }

    /** Launches the launcher activity; when it sends the user to sign in, signs in and returns the home screen. */
    public MainActivity launch() throws Exception {
        // The app's crash handler records a crash and prints nothing: the run prints it first.
        Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.out.println("uncaught in " + thread.getName());
            e.printStackTrace(System.out);
            if (crashHandler != null) crashHandler.uncaughtException(thread, e);
        });
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create();
        if (main.get().isFinishing()) {
            Activity login = follow(main.get(), com.zoho.zohoflow.login.AppLoginActivity.class).get();
            screenshot(login, "login");
            login.findViewById(app.res.ResourceIds.filter_card).performClick();
            Intent tab = awaitStarted(login);
            HttpURLConnection page = (HttpURLConnection) new URL(tab.getStringExtra("com.zoho.accounts.url")).openConnection();
            page.setInstanceFollowRedirects(false);
            Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location")));
            Robolectric.buildActivity(HandleRedirectActivity.class, redirect).setup();
            try {
                main = follow(login, MainActivity.class);
            } catch (AssertionError e) {
                screenshot(login, "login-stopped");
                throw e;
            }
        } else {
            main.start().postCreate(null).resume().visible();
        }
        ShadowLooper.idleMainLooper();
        return main.get();
    }

    private static Intent awaitStarted(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        await("the sign-in page", () -> (next[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Whether a text view that shows the text is in the activity's views. */
    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Saves what the activity shows under target/screens/ and prints where. */
    public static File screenshot(Activity activity, String name) throws Exception {
        return screenshot(activity.getWindow().getDecorView().getRootView(), name);
    }

    /** Saves what a window shows (a dialog's or a sheet's decor view) under target/screens/ and prints where. */
    public static File screenshot(View root, String name) throws Exception {
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
        return file;
    }
}
