/*
 * Runs the comment flow of a job through the real screens under Robolectric, against a test server
 * started once for the class. A test creates a job over REST, opens its detail on the related tab,
 * and adds comments through AddCommentActivity, optionally attaching a file through the picker's
 * result callback. Each change is confirmed by polling the server's comment list. open is
 * package-visible and is also used by the capture test. The second test downloads a comment's
 * voice note and plays it inside the comment's cell.
 */
package common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohoflow.MainActivity;
import com.zoho.zohoflow.R;
import com.zoho.zohoflow.comments.view.AddCommentActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Supplier;

import org.json.JSONArray;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;


import app.jobdetail.JobDetailFragment;
import app.player.PlaybackManager;
import app.util2.ImageUtil;
import shell.AppHost;

/** Comments of a job, from home: a job's detail, its related tab, add, edit and delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonCommentsTest {
    /**
     * Set in setUp before any test runs. The tests and the comment helper reach the server through
     * it.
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

    /**
     * Searches the view tree depth first for a TextView whose text contains the string. isShown
     * also checks every ancestor, so a match inside a hidden parent does not count.
     */
    static boolean shows(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text) && root.isShown()) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Opens the job as a tap on its card does (MainActivity.openJobDetails), on its related tab. */
    static JobDetailFragment open(MainActivity home, String jobId) throws Exception {
        // Calls the same entry point a tap on the job card uses. It then polls until the detail
        // fragment is added and has a view, and only then selects the tab.
        home.openJobDetails("60001", jobId, home.findViewById(R.id.bottom_navigation));
        Fragment[] detail = new Fragment[1];
        AppHost.await("the job detail", () -> (detail[0] = home.getSupportFragmentManager().findFragmentByTag(JobDetailFragment.getFragmentTag())) != null
                && detail[0].getView() != null);
        ((JobDetailFragment) detail[0]).selectTab(1);
        return (JobDetailFragment) detail[0];
    }

    /** Scrolls the related tab as a user's swipe does, until the view stands at its top. */
    static void scrollTo(View view) {
        // Adds each view's top offset while walking up the parents until it reaches the child of a
        // NestedScrollView. For example, a label 40 px into a card that sits 600 px down scrolls
        // to 640. The view must have a NestedScrollView ancestor for the walk to stop.
        int top = 0;
        for (View child = view; ; child = (View) child.getParent()) {
            top += child.getTop();
            if (child.getParent() instanceof NestedScrollView) {
                ((NestedScrollView) child.getParent()).scrollTo(0, top);
                break;
            }
        }
        // Runs the work posted by the scroll, so what follows sees the new position.
        ShadowLooper.idleMainLooper();
    }

    /** Runs the action until the activity starts the given screen, and builds that screen. */
    static <T extends Activity> T started(Activity from, Class<T> type, Runnable action) throws Exception {
        // The action is repeated on every poll until some activity start is recorded. peek does
        // not consume that start, so follow can still build the screen.
        AppHost.await(type.getSimpleName(), () -> {
            action.run();
            return Shadows.shadowOf(from).peekNextStartedActivity() != null;
        });
        return AppHost.follow(from, type).get();
    }

    /** The text of the job's comment that carries the given number of files on the server, or null. */
    private static String comment(String jobId, int files) {
        try {
            // Returns the text of the first comment whose file count matches. A comment without an
            // attachments array counts as having zero files.
            JSONArray comments = host.rest("GET", "job/" + jobId + "/comment?range=100").getJSONArray("data");
            for (int i = 0; i < comments.length(); i++) {
                JSONArray attachments = comments.getJSONObject(i).optJSONArray("attachments");
                if ((attachments == null ? 0 : attachments.length()) == files) return comments.getJSONObject(i).getString("comment");
            }
            return null;
        } catch (Exception e) {
            // Any error reads as "no comment", so callers' polls keep waiting.
            return null;
        }
    }

    /** Writes the comment on the add-comment screen, picks the file through its picker if one is given, sends it and waits until the server holds it. */
    private static void addComment(MainActivity home, JobDetailFragment detail, String jobId, String text, String file) throws Exception {
        // The add screen is opened by the detail's add-comment action, which started repeats until
        // the launch is recorded.
        AddCommentActivity add = started(home, AddCommentActivity.class, detail::onAddCommentClick);
        ((EditText) add.findViewById(R.id.todo_input)).setText(text);
        if (file != null) {
            add.findViewById(R.id.add_icon).performClick();
            Fragment[] picker = new Fragment[1];
            AppHost.await("the file picker", () -> (picker[0] = add.getSupportFragmentManager().findFragmentByTag("FileChooser")) != null);
            File picked = new File(add.getCacheDir(), file);
            // The file's contents are never checked. Only its name on screen and the server's
            // count of files matter.
            Files.write(picked.toPath(), "filter replaced".getBytes(StandardCharsets.UTF_8));
            // The result goes straight to the picker fragment with request code 8000, the same
            // code the file picker test uses, so no real document app is involved.
            picker[0].onActivityResult(8000, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            // Waits until the add screen shows both the file name and the text "1".
            AppHost.await("the picked file on the screen", () -> AppHost.shows(add, file) && AppHost.shows(add, "1"));
            AppHost.screenshot(add, "add-comment-with-file");
        }
        add.findViewById(R.id.bolt_icon).performClick();
        // The server must hold a comment with this text that has one file if a file was given, and
        // none otherwise.
        AppHost.await("the comment on the server", () -> text.equals(comment(jobId, file == null ? 0 : 1)));
        // Hands home the success result the add screen would return, because Robolectric does not
        // deliver it on its own.
        Shadows.shadowOf(home).receiveResult(new Intent(home, AddCommentActivity.class), Activity.RESULT_OK, null);
    }

    @Test
    public void commentIsAddedShownEditedAndDeleted() throws Exception {
        String id = host.rest("POST", "job?serviceId=3001&title=Fan%20noise").getString("id");
        MainActivity home = host.launch();
        JobDetailFragment detail = open(home, id);

        addComment(home, detail, id, "Fan cleaned", null);
        addComment(home, detail, id, "Filter changed", "filter-receipt.txt");
        RecyclerView comments = detail.requireView().findViewById(R.id.list_three);
        AppHost.await("both comments and the file in the list", () -> CommonAttachmentsTest.row(comments, "Fan cleaned") != null
                && CommonAttachmentsTest.row(comments, "filter-receipt.txt") != null);
        TextView count = detail.requireView().findViewById(R.id.label_three);
        // The label is compared with the app's own number_of_comments string filled with "2", so
        // it does not depend on the locale's wording.
        AppHost.await("the count of two comments", () -> count.getText().toString().equals(home.getString(R.string.number_of_comments, "2")));
        // Brings the count label to the top of the tab before the screenshots.
        scrollTo(count);
        AppHost.screenshot(home, "comments-list");
        AppHost.screenshot(comments, "comments-rows");
        // The job's reload and its comments' reload each bind the row again, both before its cells are laid out: its file shows in one cell.
        RecyclerView.ViewHolder filed = comments.findContainingViewHolder(CommonAttachmentsTest.row(comments, "filter-receipt.txt"));
        ((RecyclerView.Adapter) comments.getAdapter()).bindViewHolder(filed, filed.getAdapterPosition());
        ((RecyclerView.Adapter) comments.getAdapter()).bindViewHolder(filed, filed.getAdapterPosition());
        ShadowLooper.idleMainLooper();
        // Exactly one child is allowed: if the file cell were added again on the second bind, the
        // count would be 2.
        assertEquals(1, ((ViewGroup) filed.itemView.findViewById(R.id.wrap_layout)).getChildCount());

        // Option 0 on the comment's sheet opens the comment for editing in AddCommentActivity.
        chooseOption(home, CommonAttachmentsTest.row(comments, "Fan cleaned"), 0);
        AddCommentActivity edit = AppHost.follow(home, AddCommentActivity.class).get();
        // Waits until the field holds the old text before replacing it, so the new text is not
        // overwritten when the comment loads.
        AppHost.await("the comment's text to edit", () -> ((EditText) edit.findViewById(R.id.todo_input)).getText().toString().equals("Fan cleaned"));
        ((EditText) edit.findViewById(R.id.todo_input)).setText("Fan cleaned and oiled");
        AppHost.screenshot(edit, "comment-edit");
        edit.findViewById(R.id.bolt_icon).performClick();
        // comment(id, 0) finds the first comment without files. The only such comment is the
        // edited one, because the other comment has a file.
        AppHost.await("the edited comment on the server", () -> "Fan cleaned and oiled".equals(comment(id, 0)));

        // Option 1 on the sheet asks for deletion, which must be confirmed in a dialog.
        chooseOption(home, CommonAttachmentsTest.row(comments, "Filter changed"), 1);
        AppHost.await("the delete confirmation", () -> home.getSupportFragmentManager().findFragmentByTag("DeleteCommentConfirmDialog") != null);
        DialogFragment confirm = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("DeleteCommentConfirmDialog");
        AppHost.screenshot(confirm.getDialog().getWindow().getDecorView(), "comment-delete");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both conditions must hold: the comment with a file is gone and a comment without files
        // still exists, so the wrong comment was not deleted.
        AppHost.await("the comment with the file gone from the server", () -> comment(id, 1) == null && comment(id, 0) != null);
        AppHost.await("the count of one comment", () -> count.getText().toString().equals(home.getString(R.string.number_of_comments, "1")));
    }

    @Test
    public void voiceNoteOfACommentIsDownloadedAndPlayedInItsCell() throws Exception {
        String id = host.rest("POST", "job?serviceId=3001&title=Door%20squeaks").getString("id");
        MainActivity home = host.launch();
        JobDetailFragment detail = open(home, id);
        addComment(home, detail, id, "Hear the hinge", "hinge.m4a");
        RecyclerView comments = detail.requireView().findViewById(R.id.list_three);
        AppHost.await("the voice note in the list", () -> CommonAttachmentsTest.row(comments, "hinge.m4a") != null);
        // Mounted storage is needed before the first tap, which comes before the file is local and
        // is followed by the download.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A supplier, because the row may be rebound between polls. Each call looks up the voice
        // note row's current first cell.
        Supplier<View> cell = () -> ((ViewGroup) CommonAttachmentsTest.row(comments, "hinge.m4a").findViewById(R.id.wrap_layout)).getChildAt(0);
        cell.get().findViewById(R.id.play_pause_icon).performClick();
        CommonAttachmentsTest.download(home, "hinge.m4a");
        // The downloaded file is expected in the attachments folder under the attachment id, an
        // underscore and the file name. Index 0 is used because this job has only this one
        // comment.
        String key = host.rest("GET", "job/" + id + "/comment?range=100").getJSONArray("data").getJSONObject(0)
                .getJSONArray("attachments").getJSONObject(0).getString("attachment_id");
        Uri voice = Uri.fromFile(new File(ImageUtil.getAttachmentDir(), key + "_hinge.m4a"));
        // Registers a 5000 ms duration for exactly that file, since ShadowMediaPlayer can only
        // prepare a source it has media info for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(home, voice), new ShadowMediaPlayer.MediaInfo(5000, 0));

        // The next tap, once the file is here, plays it: the player shows under the file's size.
        AppHost.await("the voice note playing", () -> {
            // The path is checked before tapping again, because a tap while the note is already
            // playing could pause it.
            if (voice.getPath().equals(PlaybackManager.INSTANCE.getCurrentPath())) return true;
            cell.get().findViewById(R.id.play_pause_icon).performClick();
            return false;
        });
        View[] player = new View[1];
        // Requiring the player to be shown and to have a positive width makes sure layout has run,
        // so the bounds compared below are real.
        AppHost.await("the player laid out", () -> (player[0] = cell.get().findViewById(R.id.player_layout)).isShown() && player[0].getWidth() > 0);
        View size = cell.get().findViewById(R.id.audio_view);
        AppHost.screenshot(cell.get(), "comment-voice-playing");
        AppHost.screenshot(comments, "comment-voice-row");
        // The player must not cover the size text, so their laid-out bounds may not intersect.
        assertEquals(false, Rect.intersects(new Rect(player[0].getLeft(), player[0].getTop(), player[0].getRight(), player[0].getBottom()),
                new Rect(size.getLeft(), size.getTop(), size.getRight(), size.getBottom())));
    }

    /** Taps the comment's action button and the sheet's row: 0 edit, 1 delete. */
    private static void chooseOption(MainActivity home, View comment, int position) throws Exception {
        // The sheet is found by its tag and counts as ready once its list has at least two rows,
        // edit and delete.
        comment.findViewById(R.id.action_button).performClick();
        RecyclerView[] rows = new RecyclerView[1];
        AppHost.await("the comment options", () -> {
            DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("comment option list fragment");
            return sheet != null && sheet.getDialog() != null
                    && (rows[0] = sheet.getDialog().findViewById(R.id.list_view)) != null && rows[0].getChildCount() >= 2;
        });
        // position indexes the list's laid-out children, which include both rows once the wait
        // above has passed.
        rows[0].getChildAt(position).performClick();
    }
}
