/*
 * Drives the feedback screen from the account sheet end to end against the host's server, with the
 * device made to look online on Wi-Fi. Both tests launch the app, tap the toolbar avatar, wait for
 * the "Accounts" sheet, reach its private binding by reflection to tap the feedback row, and
 * follow the FeedbackActivity that opens. The first test checks the screen's toolbar, hint and two
 * info dialogs, that an empty description sends nothing, and that a filled one is sent and closes
 * the screen; the second checks that a report sent just before the screen is recreated still
 * closes the recreated screen.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.EditText;

import app.portal.PortalFragment;

import com.zoho.vtouch.feedback.FeedbackActivity;
import com.zoho.zohoflow.MainActivity;
import com.zoho.zohoflow.R;

import common.ViewIds;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import shell.AppHost;
import signin.SignInServer;

/** The feedback screen of the account sheet, sending its report to the server. */
@RunWith(FreshProcess.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class FeedbackTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own host, and tearDown stops it, so the server's feedback list starts
        // empty.
        host = AppHost.start();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    // The report written on the feedback screen reaches the server with the user's address, and the screen
    // closes; without a description nothing is sent.
    @Test
    public void feedbackFromTheAccountSheetIsSent() throws Exception {
        MainActivity home = host.launch();
        home.findViewById(R.id.toolbar_avatar).performClick();
        // The sheet is only usable once its fragment exists and its view is created, hence both
        // checks.
        AppHost.await("the account sheet", () -> home.getSupportFragmentManager().findFragmentByTag("Accounts") != null
                && home.getSupportFragmentManager().findFragmentByTag("Accounts").getView() != null);
        PortalFragment sheet = (PortalFragment) home.getSupportFragmentManager().findFragmentByTag("Accounts");
        // PortalFragment keeps its binding private, so reflection reads it to tap layoutF, the row
        // that opens the feedback screen.
        java.lang.reflect.Field binding = PortalFragment.class.getDeclaredField("binding");
        binding.setAccessible(true);
        ((app.databinding.ProfileBinding) binding.get(sheet)).layoutF.performClick();

        // follow gives a controller for the FeedbackActivity that home started; get returns the
        // activity itself.
        Activity feedback = AppHost.follow(home, FeedbackActivity.class).get();
        // The screen shows its title, the field's hint and its own Send (the menu's Submit) in its toolbar.
        View[] send = new View[1];
        // Waiting until Send is present, shown and laid out with a width above zero means the
        // screenshot and the later clicks hit a real view.
        AppHost.await("the Send button", () -> (send[0] = feedback.findViewById(ViewIds.menuSubmit)) != null && send[0].isShown() && send[0].getWidth() > 0);
        AppHost.screenshot(feedback, "feedback");
        assertTrue(AppHost.shows(feedback, String.valueOf(feedback.getTitle())));
        assertTrue(((EditText) feedback.findViewById(ViewIds.description)).getHint().length() > 0);
        // Diagnostics shows the details a report carries when they are shared; Help says what each switch sends.
        feedback.findViewById(ViewIds.diagnostics).performClick();
        // The diagnostics text must open with the user section and hold the device and
        // notification sections and this device's model line from Build.MODEL.
        String details = dialogText(feedback, "feedback-diagnostics");
        assertTrue(details, details.startsWith("User Details\n") && details.contains("\nDevice Details\n") && details.contains("\nNotification Details\n")
                && details.contains("\nDevice Model: " + android.os.Build.MODEL + "\n"));
        feedback.findViewById(ViewIds.help).performClick();
        assertEquals(feedback.getString(R.string.feedback_help_message), dialogText(feedback, "feedback-help"));
        send[0].performClick();
        // Idling the looper for a second gives an empty report time to be sent; the server's list
        // staying empty and the screen staying open show it was refused.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(host.rest.feedback().isEmpty() && !feedback.isFinishing());
        ((EditText) feedback.findViewById(ViewIds.description)).setText("The job list does not refresh");
        send[0].performClick();
        AppHost.await("the report at the server", () -> !host.rest.feedback().isEmpty());
        JSONObject sent = host.rest.feedback().get(0);
        // The sender is the signed-in user's address, SignInServer.EMAIL.
        assertEquals(SignInServer.EMAIL, sent.getJSONObject("feedback").getString("from"));
        // The feedback's message field is itself a JSON string, so it is parsed again to reach
        // data.message, which must equal the typed description.
        assertTrue(new JSONObject(sent.getJSONObject("feedback").getString("message")).getJSONObject("data")
                .getString("message").equals("The job list does not refresh"));
        // The screen closes only after the report has reached the server.
        AppHost.await("the screen to close", feedback::isFinishing);
    }

    // A report sent while the screen turns still closes the turned screen once it reaches the server.
    @Test
    public void feedbackSentWhileTheScreenTurnsCloses() throws Exception {
        MainActivity home = host.launch();
        home.findViewById(R.id.toolbar_avatar).performClick();
        AppHost.await("the account sheet", () -> home.getSupportFragmentManager().findFragmentByTag("Accounts") != null
                && home.getSupportFragmentManager().findFragmentByTag("Accounts").getView() != null);
        java.lang.reflect.Field binding = PortalFragment.class.getDeclaredField("binding");
        binding.setAccessible(true);
        ((app.databinding.ProfileBinding) binding.get(home.getSupportFragmentManager().findFragmentByTag("Accounts"))).layoutF.performClick();
        org.robolectric.android.controller.ActivityController<FeedbackActivity> screen = AppHost.follow(home, FeedbackActivity.class);
        AppHost.await("the Send button", () -> screen.get().findViewById(ViewIds.menuSubmit) != null);
        ((EditText) screen.get().findViewById(ViewIds.description)).setText("The job list does not refresh");
        screen.get().findViewById(ViewIds.menuSubmit).performClick();
        // recreate runs right after Send, before the report can reach the server, and returns the
        // new activity; that new instance, not the first, is the one expected to finish.
        Activity turned = screen.recreate().get();
        AppHost.await("the report at the server", () -> !host.rest.feedback().isEmpty());
        AppHost.await("the turned screen to close", turned::isFinishing);
    }

    /** The message of the dialog that shows over the screen, once its screenshot is taken; the dialog is then closed. */
    private static String dialogText(Activity screen, String shot) throws Exception {
        // Takes the most recent shown dialog, so each caller's dialog must appear after the one
        // before was closed.
        AppHost.await("the dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        AppHost.screenshot(dialog.getWindow().getDecorView(), shot);
        String text = ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // Pressing the positive button and waiting for the dialog to close leaves the screen clear
        // for the next click or dialog.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.await("the dialog to close", () -> !dialog.isShowing());
        return text;
    }
}
