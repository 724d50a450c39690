/*
 * Runs the accounts SDK against a local SignInServer alone. The server's address goes in through
 * the signin.url property, which is set before the SDK is initialised and cleared after each test.
 * signIn plays the browser: it waits for the SDK to start the Custom Tab activity and fetches the
 * page's URL without following redirects. It then hands the 302's Location back to the SDK as a
 * VIEW intent, and Result records whichever callback fires. The tests cover a withdrawn grant,
 * Google sign-in falling back to the sign-in page, the Custom Tab receiver's actions and closing
 * the account.
 */
package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;

import com.zoho.accounts.zohoaccounts.BottomSheetHostActivity;
import com.zoho.accounts.zohoaccounts.ChromeTabActivity;
import com.zoho.accounts.zohoaccounts.CustomTabReceiver;
import com.zoho.accounts.zohoaccounts.WebSessionHandler;
import com.zoho.accounts.zohoaccounts.IAMErrorCodes;
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK;
import com.zoho.accounts.zohoaccounts.IAMToken;
import com.zoho.accounts.zohoaccounts.listener.GoogleNativeSignInCallback;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BiConsumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The accounts SDK against the stand-in: its error paths, Google sign-in without Google services, the Custom Tab actions. */
@RunWith(RobolectricTestRunner.class)
public class SignInRulesTest {
    private SignInServer server;
    private IAMOAuth2SDK sdk;

    /** Records the one outcome a callback gets. */
    static final class Result extends GoogleNativeSignInCallback {
        /**
         * Volatile, so the polling test thread sees values set by a callback on another thread.
         */
        volatile IAMToken token;
        volatile IAMErrorCodes error;

        @Override
        protected void onTokenFetchComplete(IAMToken token) {
            this.token = token;
        }

        @Override
        protected void onTokenFetchFailed(IAMErrorCodes errorCode) {
            this.error = errorCode;
        }

        /**
         * Polls at most 500 times, about five seconds with the 10 ms sleeps, and returns even when
         * neither field is set, so a timeout shows up as nulls in the caller's assertion.
         */
        Result await() throws InterruptedException {
            for (int i = 0; i < 500 && token == null && error == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = SignInServer.start(0);
        // The property must be in place before getInstance and init, so the SDK talks to this
        // server.
        System.setProperty("signin.url", server.baseUrl());
        sdk = IAMOAuth2SDK.getInstance(RuntimeEnvironment.getApplication());
        sdk.init("Test.job.ALL", "Test");
    }

    @After
    public void tearDown() {
        System.clearProperty("signin.url");
        server.stop();
    }

    /** Opens the sign-in page, follows it as the browser would, and hands the redirect back. */
    private Result signIn() throws Exception {
        return signIn((login, result) -> sdk.presentLoginScreen(login, result));
    }

    private Result signIn(BiConsumer<Activity, Result> start) throws Exception {
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        Result result = new Result();
        start.accept(login, result);
        Intent tab = null;
        // The SDK starts the tab asynchronously, so the main looper is idled until the started
        // intent appears, for up to 500 tries of 5 ms.
        for (int i = 0; i < 500 && tab == null; i++) {
            ShadowLooper.idleMainLooper();
            tab = Shadows.shadowOf(login).getNextStartedActivity();
            Thread.sleep(5);
        }
        assertEquals(ChromeTabActivity.class.getName(), tab.getComponent().getClassName());
        HttpURLConnection page = (HttpURLConnection) new URL(tab.getStringExtra("com.zoho.accounts.url")).openConnection();
        page.setInstanceFollowRedirects(false);
        // A 302 shows that the server signed the user in straight away and answered with the
        // redirect that carries the code.
        assertEquals(302, page.getResponseCode());
        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location")));
        Activity handler = Robolectric.buildActivity(Activity.class, redirect).create().get();
        // The redirect is handed to the SDK through an activity created with the VIEW intent, as
        // the app's redirect activity would receive it.
        IAMOAuth2SDK.getInstance(handler).handleRedirection(handler);
        return result.await();
    }

    /** A grant the service withdrew ends in invalid_mobile_code, and the user is dropped. */
    @Test
    public void expiredTokenOfAWithdrawnGrantDropsTheUser() throws Exception {
        // A 500 ms token lifetime and a 600 ms sleep leave the access token expired; once refresh
        // tokens are revoked, getToken's refresh fails with invalid_mobile_code.
        server.setTokenLifetimeMillis(500);
        signIn();
        Thread.sleep(600);
        server.revokeRefreshTokens();
        Result result = new Result();
        sdk.getToken(result);
        assertEquals(IAMErrorCodes.invalid_mobile_code, result.await().error);
        assertNull(sdk.getCurrentUser());
    }

    /** Below API 34 Credential Manager needs a Play services provider, which is absent here. */
    @Test
    @Config(sdk = 33)
    public void googleSignInWithoutGoogleServicesFallsBackToTheSignInPage() throws Exception {
        IAMToken token = signIn((login, result) -> sdk.signInUsingGoogle(login, result, "google-client")).token;
        // Mapping the token back to ZUID shows that sign-in finished through the page, not through
        // Google services.
        assertEquals(SignInServer.ZUID, server.userForToken(token.getToken()));
    }

    /** The Custom Tab's actions: closing the data-centre choice, or asking for feedback, end the waiting sign-in. */
    @Test
    public void customTabActionsEndTheWaitingSignIn() throws Exception {
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        Result dcCancelled = new Result();
        sdk.presentLoginScreen(login, dcCancelled);
        // An empty intent makes the receiver start the data-centre sheet from the application
        // context, which is why the application's started activities are read.
        new CustomTabReceiver().onReceive(login, new Intent());
        Intent host = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BottomSheetHostActivity.class.getName(), host.getComponent().getClassName());
        BottomSheetHostActivity hostActivity = Robolectric.buildActivity(BottomSheetHostActivity.class, host).setup().get();
        ((DialogFragment) hostActivity.getSupportFragmentManager().findFragmentByTag("dc_switch")).dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(IAMErrorCodes.user_cancelled_dc_selection, dcCancelled.await().error);
        assertTrue(hostActivity.isFinishing());

        Result feedback = new Result();
        sdk.presentLoginScreen(login, feedback);
        // The tab activity is created from the intent the SDK started before the receiver gets the
        // feedback extra.
        Robolectric.buildActivity(ChromeTabActivity.class, Shadows.shadowOf(login).getNextStartedActivity()).setup();
        new CustomTabReceiver().onReceive(login, new Intent().putExtra("feedback", true));
        assertEquals(IAMErrorCodes.user_feedback, feedback.await().error);
    }

    /** Closing the account opens the service's page in a Custom Tab, signed in by a temporary token. */
    @Test
    public void closeAccountOpensTheSignedInPage() throws Exception {
        signIn();
        WebSessionHandler.Companion.getInstance().closeAccount(RuntimeEnvironment.getApplication(), sdk.getCurrentUser(), new Result());
        Intent tab = null;
        for (int i = 0; i < 500 && tab == null; i++) {
            ShadowLooper.idleMainLooper();
            // closeAccount starts the tab from the application context, so the application's
            // started activities are polled, not an activity's.
            tab = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(5);
        }
        // The page's URL must carry a temp_token parameter.
        assertTrue(tab.getStringExtra("com.zoho.accounts.url").contains("temp_token=1000."));
    }
}
