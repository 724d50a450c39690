/*
 * Drives a job's detail screen end to end under Robolectric, against a test server that is started
 * once for the class. The test creates a job through the server's REST interface and opens it. For
 * each capture source it opens the file picker, taps that source, and answers the capture request
 * with a file it writes itself. It then polls the server until an attachment with the matching
 * extension appears. The helpers tap, started, output and awaitFile are the steps each source
 * repeats. The voice note and the video are then found in the attachment list by the names the
 * server returned, and each one is opened.
 */
package common;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohoflow.MainActivity;
import com.zoho.zohoflow.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.json.JSONArray;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.attachments6.ActionViewHolder;
import app.attachments6.CameraViewHolder;
import app.attachments6.VoiceViewHolder;
import app.jobdetail.JobDetailFragment;
import app.player.PlaybackManager;
import app.util2.ImageUtil;
import app.util2.PrefsHelper;
import shell.AppHost;

/**
 * A job's files from the picker's capture sources, from home: a camera photo, a recorded video (kept as recorded, the
 * settings' choice that skips compression) and a voice recording, each uploaded to the job; the video then opens in
 * the device's player and the recording plays from its row once downloaded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonCaptureTest {
    /**
     * Set once in setUp and stopped in tearDown, so every use of it, including the one inside the
     * static awaitFile, must fall between those two calls.
     */
    private static AppHost host;

    @BeforeClass
    public static void setUp() throws Exception {
        host = AppHost.start();
    }

    @AfterClass
    public static void tearDown() {
        host.stop();
    }

    @Test
    public void photoVideoAndVoiceAreCapturedAndUploaded() throws Exception {
        // The server answers the new job as JSON. Only its id is used: it opens the detail screen
        // and is the key for polling the job's attachments.
        String id = host.rest("POST", "job?serviceId=3001&title=Broken%20window").getString("id");
        MainActivity home = host.launch();
        // Reuses the comments test's way of opening a job, which ends on the detail's related tab,
        // where the attach action and the attachment list live.
        JobDetailFragment detail = CommonCommentsTest.open(home, id);

        tap(home, detail, CameraViewHolder.class);
        // The picker must launch an activity for result with the image-capture action. started
        // fails the test if the next launch recorded has any other action.
        ShadowActivity.IntentForResult photo = started(home, MediaStore.ACTION_IMAGE_CAPTURE);
        // Acts as the camera app. An 8 by 8 JPEG is written into the file the picker named in
        // EXTRA_OUTPUT, because the result below carries no data, so that file is the only place
        // the photo can come from.
        try (OutputStream out = new FileOutputStream(output(photo))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // A null data intent with RESULT_OK is the standard way a camera reports a capture that
        // was saved to EXTRA_OUTPUT.
        Shadows.shadowOf(home).receiveResult(photo.intent, Activity.RESULT_OK, null);
        awaitFile(id, ".jpg");

        // Written before the video source is tapped, so the capture flow that the tap starts reads
        // the value the class comment describes.
        PrefsHelper.setIntPref("video_resolution_type", 4);
        // The video source is found in the picker's grid by its holder type, ActionViewHolder, and
        // not by its label.
        tap(home, detail, ActionViewHolder.class);
        ShadowActivity.IntentForResult video = started(home, MediaStore.ACTION_VIDEO_CAPTURE);
        // A few bytes are enough for the recorded file. The test only checks that a file ending in
        // .mp4 reaches the server.
        Files.write(output(video).toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        Shadows.shadowOf(home).receiveResult(video.intent, Activity.RESULT_OK, null);
        // The server's file name is kept because the list row and the download are later looked up
        // by it.
        String videoName = awaitFile(id, ".mp4");

        // tap returns the picker because the microphone dialog and the recorder sheet are child
        // fragments of the picker, not of the activity.
        DialogFragment picker = tap(home, detail, VoiceViewHolder.class);
        // The app first shows its own dialog under the tag VTOUCHALERTDIALOGBUILDER. Its positive
        // button leads on to the system permission request that is awaited next.
        AppHost.await("the microphone question", () -> picker.getChildFragmentManager().findFragmentByTag("VTOUCHALERTDIALOGBUILDER") != null);
        ((AlertDialog) ((DialogFragment) picker.getChildFragmentManager().findFragmentByTag("VTOUCHALERTDIALOGBUILDER")).getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.await("the microphone permission request", () -> Shadows.shadowOf(home).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest ask = Shadows.shadowOf(home).getLastRequestedPermission();
        // Granting the permission in the shadow application before delivering the result means
        // later permission checks pass as well, not only this callback.
        Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Robolectric records the request but never answers it, so the test calls the callback
        // itself with the request's own code and permissions.
        home.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // A one-element array lets the lambda below hand the dialog out, because a lambda can only
        // capture effectively final locals.
        Dialog[] recorder = new Dialog[1];
        AppHost.await("the voice recorder", () -> {
            DialogFragment sheet = (DialogFragment) picker.getChildFragmentManager().findFragmentByTag("VoiceRecorder");
            // Passes only once the sheet exists, has built its dialog and is showing it. The
            // assignment inside the condition keeps that dialog for the clicks that follow.
            return sheet != null && (recorder[0] = sheet.getDialog()) != null && recorder[0].isShowing();
        });
        // The first toggle starts recording and the second stops it. Between them the test writes
        // the output file, because the shadow MediaRecorder writes nothing.
        recorder[0].findViewById(R.id.recorder_toggle).performClick();
        // Reads the sheet's private field named recorder by reflection, to learn the output path
        // the shadow recorder was given.
        MediaRecorder mic = ReflectionHelpers.getField(picker.getChildFragmentManager().findFragmentByTag("VoiceRecorder"), "recorder");
        Files.write(new File(Shadows.shadowOf(mic).getOutputPath()).toPath(), new byte[] {1, 2, 3});
        recorder[0].findViewById(R.id.recorder_toggle).performClick();
        // Done hands the recording over for upload, after which awaitFile waits for an .m4a
        // attachment.
        recorder[0].findViewById(R.id.recorder_done).performClick();
        String voiceName = awaitFile(id, ".m4a");

        RecyclerView list = detail.requireView().findViewById(R.id.list_two);
        // Mounted external storage and a media info provider are set before the play tap.
        // ShadowMediaPlayer needs media info to prepare a data source; here every source gets 3000
        // ms and no preparation delay.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        AppHost.await("the recording in the list", () -> CommonAttachmentsTest.row(list, voiceName) != null);
        // This first tap comes before the file is local, so it is followed by
        // CommonAttachmentsTest.download for the same name.
        CommonAttachmentsTest.row(list, voiceName).findViewById(R.id.play_pause_icon).performClick();
        CommonAttachmentsTest.download(home, voiceName);
        AppHost.await("the recording playing", () -> {
            // The tap is repeated on each poll while nothing is playing, since a tap made before
            // the download finished may not have started playback. Success also requires the
            // current path to end with this recording's name.
            if (!PlaybackManager.INSTANCE.isPlaying()) CommonAttachmentsTest.row(list, voiceName).findViewById(R.id.play_pause_icon).performClick();
            return PlaybackManager.INSTANCE.isPlaying() && PlaybackManager.INSTANCE.getCurrentPath().endsWith(voiceName);
        });
        AppHost.screenshot(CommonAttachmentsTest.row(list, voiceName), "voice-row");

        AppHost.await("the video in the list", () -> CommonAttachmentsTest.row(list, videoName) != null);
        // Tapping the video's row and then downloading it must end in a view intent for an
        // external player.
        CommonAttachmentsTest.row(list, videoName).performClick();
        CommonAttachmentsTest.download(home, videoName);
        Intent[] play = new Intent[1];
        // Each poll consumes one started activity, until one with ACTION_VIEW appears. Any other
        // launches along the way are skipped.
        AppHost.await("the video handed to a player", () -> (play[0] = Shadows.shadowOf(home).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(play[0].getAction()));
        // The MIME type on the view intent is what lets the device pick a video player.
        assertEquals("video/mp4", play[0].getType());
    }

    /** Opens the picker from the attach button (again until the job's detail has loaded) and taps the source its holder type shows. */
    private static DialogFragment tap(MainActivity home, JobDetailFragment detail, Class<?> source) throws Exception {
        DialogFragment[] picker = new DialogFragment[1];
        AppHost.await("the file picker", () -> {
            home.getSupportFragmentManager().executePendingTransactions();
            // Pending transactions run first, so a picker shown on the previous poll can be found
            // and is not opened twice. While no picker is added, the attach action is called
            // again, because calls made before the detail has loaded have no effect.
            if ((picker[0] = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("FileChooser")) == null) detail.onExtensionClick();
            return picker[0] != null;
        });
        View[] option = new View[1];
        AppHost.await("the " + source.getSimpleName() + " option", () -> {
            Dialog dialog = picker[0].getDialog();
            RecyclerView grid = dialog == null ? null : dialog.findViewById(R.id.file_type_grid);
            // Only the grid's attached children are scanned, so the option must be laid out. If
            // several children match, the last one wins.
            for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
                if (source.isInstance(grid.getChildViewHolder(grid.getChildAt(i)))) option[0] = grid.getChildAt(i);
            }
            return option[0] != null;
        });
        option[0].performClick();
        // Returned so callers can reach the picker's child fragments.
        return picker[0];
    }

    /** The capturing app the picker started, with the action. */
    private static ShadowActivity.IntentForResult started(MainActivity home, String action) throws Exception {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // Each poll takes the next activity started for result, so any other launch before it is
        // consumed. The action is checked only after the wait ends.
        AppHost.await(action, () -> (started[0] = Shadows.shadowOf(home).getNextStartedActivityForResult()) != null);
        assertEquals(action, started[0].intent.getAction());
        return started[0];
    }

    /** The file behind the FileProvider uri the picker gave the capturing app (it lies in the attachments folder). */
    private static File output(ShadowActivity.IntentForResult capture) {
        // Only the uri's last segment is used, joined to the attachments folder. This works only
        // while the provider uri ends in the bare file name.
        Uri uri = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        return new File(ImageUtil.getAttachmentDir(), uri.getLastPathSegment());
    }

    /** Waits until the job on the server holds a file with the ending; answers its name. */
    private static String awaitFile(String jobId, String ending) throws Exception {
        String[] name = new String[1];
        AppHost.await("a " + ending + " file on the server", () -> {
            try {
                // Any failed request or parse counts as "not yet", so the poll carries on instead
                // of failing.
                JSONArray files = host.rest("GET", "job/" + jobId + "/attachment").getJSONArray("data");
                for (int i = 0; i < files.length(); i++) {
                    // The last matching file wins. Each ending is uploaded once in this test, so
                    // the name is unique.
                    if (files.getJSONObject(i).getString("file_name").endsWith(ending)) name[0] = files.getJSONObject(i).getString("file_name");
                }
                return name[0] != null;
            } catch (Exception e) {
                return false;
            }
        });
        return name[0];
    }
}
