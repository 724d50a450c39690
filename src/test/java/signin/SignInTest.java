package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.contacts.ApiEndpoints;
import app.contacts.AppException;
import app.portal4.ResultCallback;
import app.util2.AuthHelper;
import shell.AppHost;

/** Sign-in from the launcher, and the token that the app's calls carry afterwards. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class SignInTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** A redirect whose code the sign-in server refuses brings the sign-in buttons back, with the server's reason. */
    @Test
    public void refusedSignInCodeShowsTheSignInButtonsAndWhy() throws Exception {
        // As on a fresh install: the SDK keeps the user of an earlier run of this machine's tests.
        com.zoho.accounts.zohoaccounts.IAMOAuth2SDK.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setCurrentUser(null);
        android.app.Activity main = org.robolectric.Robolectric.buildActivity(com.zoho.zohoflow.MainActivity.class,
                new android.content.Intent(android.content.Intent.ACTION_MAIN).addCategory(android.content.Intent.CATEGORY_LAUNCHER)).create().get();
        android.app.Activity login = AppHost.follow(main, com.zoho.zohoflow.login.AppLoginActivity.class).get();
        android.view.View signIn = login.findViewById(app.res.ResourceIds.filter_card);
        signIn.performClick();
        android.content.Intent[] tab = new android.content.Intent[1];
        AppHost.await("the sign-in page", () -> (tab[0] = org.robolectric.Shadows.shadowOf(login).getNextStartedActivity()) != null);
        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(tab[0].getStringExtra("com.zoho.accounts.url")).openConnection();
        page.setInstanceFollowRedirects(false);
        String refused = page.getHeaderField("Location").replaceAll("code=[^&]*", "code=refused");
        org.robolectric.Robolectric.buildActivity(com.zoho.zohoflow.HandleRedirectActivity.class,
                new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(refused))).setup();
        AppHost.await("the sign-in buttons and the reason", () -> signIn.isShown() && org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        android.widget.TextView reason = org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(app.res.R.id.toast_message);
        assertEquals("Invalid authorization code", reason.getText().toString());
        AppHost.screenshot(login, "login-refused-code");
    }

    /** The access token that the app's calls to its server get, through AuthHelper.fetchToken. */
    static String appToken() throws InterruptedException {
        String[] token = new String[1];
        AuthHelper.fetchToken(new ResultCallback() {
            public void onResult(AppException error) {
                token[0] = "failed: " + error.getMessage();
            }

            public void onError(String accessToken) {
                token[0] = accessToken;
            }
        }, ApiEndpoints.INSTANCE.getServiceUrl());
        AppHost.await("a token", () -> token[0] != null);
        return token[0];
    }

    /**
     * Sign-in from the launcher stores the user and gives the app's calls a token. When the server refuses
     * a token the app forces a refresh; the token it gets then lives two seconds, and once it has expired
     * the next call gets a refreshed one.
     */
    @Test
    public void signInFromTheLauncherGivesAUserAndATokenThatIsRefreshed() throws Exception {
        host.launch();
        assertEquals(SignInServer.EMAIL, AuthHelper.getCurrentUser().getEmail());
        String signedIn = appToken();
        assertEquals(SignInServer.ZUID, host.signIn.userForToken(signedIn));
        host.signIn.setTokenLifetimeMillis(2000);
        AuthHelper.forceRefresh();
        String forced = signedIn;
        for (int i = 0; i < 200 && forced.equals(signedIn); i++) {
            Thread.sleep(10);
            forced = appToken();
        }
        host.signIn.setTokenLifetimeMillis(3_600_000);
        assertEquals(SignInServer.ZUID, host.signIn.userForToken(forced));
        Thread.sleep(2100);
        String refreshed = appToken();
        assertNotEquals(forced, refreshed);
        assertNull(host.signIn.userForToken(forced));
        assertEquals(SignInServer.ZUID, host.signIn.userForToken(refreshed));
    }
}
