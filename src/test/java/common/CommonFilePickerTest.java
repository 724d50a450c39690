/*
 * Exercises the file picker on its own, shown by FileChooser over a bare AppCompatActivity with
 * given limits, and checks what it hands to its listener and which messages it shows. Picks are
 * fed in three ways: a ClipData result delivered to the picker, taps in its gallery strip backed
 * by the Gallery provider registered under the MediaStore authority, and the voice option's
 * permission flow answered by hand. messages reads every toast shown so far, takes a screenshot of
 * each and returns their texts in order. Gallery reads the static Gallery.images list on every
 * query.
 */
package common;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohoflow.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import app.attachments6.VoiceViewHolder;
import app.attachments6.FilePickerDialog;
import app.media.MediaItem;
import app.res.ResourceIds;
import app.util2.FileUtils;
import fileChooser.FileChooser;
import shell.AppHost;

/**
 * The picker's limits as a comment with 8 files sets them: past the 10 the last picks go, past the size a file goes, the rest is
 * handed on; in the gallery strip a pick past the count or the size is refused at the tap. A refused microphone opens the
 * app's settings, or, once the user has been told why, closes the picker with a message.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonFilePickerTest {

    /**
     * Writes a file of size zero bytes into the cache folder and returns its file uri. Only the
     * byte count matters to the size limit.
     */
    private static Uri file(Activity activity, String name, int size) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        Files.write(file.toPath(), new byte[size]);
        return Uri.fromFile(file);
    }

    /** Shows the picker as a screen that holds `current` files does, with the limits; picked files go to handedOn. */
    private static DialogFragment show(AppCompatActivity activity, int max, int current, long size, List<MediaItem> handedOn) {
        // current is the number of files the screen already holds, so the room left is max minus
        // current; for example, 10 and 8 leave room for 2.
        new FileChooser.Builder(activity.getSupportFragmentManager(), activity, "com.zoho.blueprint.fileprovider")
                .withMaxNoOfFiles(max)
                .withCurrentSelectedFiles(current)
                .withMaxIndividualFileSize(size)
                .withCanShowGalleries(true)
                .withListener(new FilePickerDialog.Listener() {
                    @Override
                    public void onFilesSelected(List<MediaItem> mediaItemList) {
                        handedOn.addAll(mediaItemList);
                    }

                    @Override
                    public void onFileProgress(Uri uri, long uploaded, long total, long fileSize) {
                    }
                })
                .build()
                .show();
        // Runs the show transaction so the picker can be found by its tag right away.
        ShadowLooper.idleMainLooper();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FileChooser");
    }

    @Test
    public void picksOverTheCountOrTheSizeAreDropped() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<MediaItem> handedOn = new ArrayList<>();
        // A limit of 10 files with 8 already held, and a size limit of 10 bytes per file.
        Fragment picker = show(activity, 10, 8, 10, handedOn);

        // Three picks against room for two. third.txt is the last pick, past the room of 10 − 8 =
        // 2, and large.bin's 50 bytes are past the 10-byte limit, which leaves only small.txt.
        ClipData picked = ClipData.newRawUri("", file(activity, "large.bin", 50));
        picked.addItem(new ClipData.Item(file(activity, "small.txt", 3)));
        picked.addItem(new ClipData.Item(file(activity, "third.txt", 3)));
        Intent result = new Intent();
        result.setClipData(picked);
        // The ClipData result is delivered straight to the picker with request code 8000.
        picker.onActivityResult(8000, Activity.RESULT_OK, result);

        assertEquals(1, handedOn.size());
        assertEquals("small.txt", handedOn.get(0).getName());
        assertEquals(3, handedOn.get(0).getSize());
        // Both refusals show a message, the count one first and then the size one.
        assertEquals(Arrays.asList("You can attach up to 10 files", "Files larger than 10 B were not attached"),
                messages("picker-count-refused", "picker-size-refused"));
    }

    /** The texts of the messages shown so far, each saved as a screenshot under the next name. */
    private static List<String> messages(String... names) throws Exception {
        // Runs pending main-thread work first, so toasts the picker has posted are recorded.
        ShadowLooper.idleMainLooper();
        List<String> texts = new ArrayList<>();
        for (Toast toast : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            View view = toast.getView();
            // Measured at most 320 px wide with free height and then laid out, because a toast
            // that was never attached to a window has no size to take a screenshot of.
            view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            // Screenshot names are used in order, one for each toast, so there must be at least as
            // many names as toasts.
            AppHost.screenshot(view, names[texts.size()]);
            texts.add(((TextView) view.findViewById(ResourceIds.toastText)).getText().toString());
        }
        return texts;
    }

    /** The device's gallery as the picker's strip reads it: the images' ids and paths, and one image's name, size and bytes. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself. The image at index i is
         * served as id i + 1, so ids start at 1.
         */
        static final List<File> images = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal cancel) {
            // The listing query returns one page of at most 30 rows, starting at QUERY_ARG_OFFSET.
            // For example, an offset of 30 with 40 images gives ids 31 to 40.
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                MatrixCursor page = new MatrixCursor(new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA});
                int offset = args.getInt(ContentResolver.QUERY_ARG_OFFSET);
                for (int i = offset; i < Math.min(images.size(), offset + 30); i++) page.addRow(new Object[] {i + 1, images.get(i).getPath()});
                return page;
            }
            // Any other uri is read as one image whose last path segment is its id, mapped back to
            // the list by subtracting 1.
            File image = images.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
            MatrixCursor row = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            row.addRow(new Object[] {image.getName(), image.length()});
            return row;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The older query form passes an empty bundle, so its offset reads as 0 and it always
            // gets the first page.
            return query(uri, projection, new Bundle(), null);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(images.get(Integer.parseInt(uri.getLastPathSegment()) - 1), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            // The type is guessed from the name's extension, which is image/jpeg for these .jpg
            // files.
            return URLConnection.guessContentTypeFromName(images.get(Integer.parseInt(uri.getLastPathSegment()) - 1).getName());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void galleryPicksOverTheCountOrTheSizeAreRefused() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // large.jpg is 300 pixels wide and the others are 4, so it becomes the biggest file. It is
        // also image 0, whose length sets the size limit below.
        for (String name : new String[] {"large.jpg", "first.jpg", "second.jpg", "third.jpg"}) {
            File image = new File(activity.getCacheDir(), name);
            Bitmap pixels = Bitmap.createBitmap(name.equals("large.jpg") ? 300 : 4, 4, Bitmap.Config.ARGB_8888);
            // Varied pixel values along each column keep the wide image's JPEG larger than the
            // small ones.
            for (int x = 0; x < pixels.getWidth(); x++) pixels.setPixel(x, x % 4, 0xff000000 | x * 7919);
            try (OutputStream out = new FileOutputStream(image)) {
                pixels.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            Gallery.images.add(image);
        }
        // The host's graphics library finds its classes only from the main thread: a first decode here lets the strip's
        // loader decode on its own threads, as on a device.
        BitmapFactory.decodeFile(Gallery.images.get(0).getPath());
        // Registering under MediaStore.AUTHORITY sends the picker's MediaStore queries to Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        List<MediaItem> handedOn = new ArrayList<>();
        // Room is 3 − 1 = 2 files, and the size limit is one byte less than large.jpg, so
        // large.jpg alone is too big.
        DialogFragment picker = show(activity, 3, 1, Gallery.images.get(0).length() - 1, handedOn);
        RecyclerView strip = picker.getDialog().findViewById(R.id.gallery_list);
        // Item 0 is the add tile, so at least five items means all four images are in the strip.
        AppHost.await("the gallery in the strip", () -> strip.getAdapter().getItemCount() >= 5);
        // Taps the four images in order. large.jpg is refused for size, first and second fill the
        // two free places, and third is refused for count.
        for (int position = 1; position <= 4; position++) CommonAttachmentsTest.at(strip, position).performClick();
        // A refused pick must not stay selected.
        assertEquals(false, CommonAttachmentsTest.at(strip, 4).isActivated());
        AppHost.screenshot(picker.getDialog().getWindow().getDecorView(), "file-picker");
        assertEquals(Arrays.asList("You can attach files of up to " + FileUtils.formatFileSize(Gallery.images.get(0).length() - 1, 0),
                "You can attach up to 3 files"), messages("gallery-size-refused", "gallery-count-refused"));
        // Done hands on the two selected images, in the order they were picked.
        picker.getDialog().findViewById(R.id.done_btn).performClick();

        assertEquals(2, handedOn.size());
        assertEquals("first.jpg", handedOn.get(0).getName());
        assertEquals("second.jpg", handedOn.get(1).getName());
    }

    /** A gallery longer than the strip's page of 30: the strip flung to its end asks for the next page and shows it. */
    @Test
    public void galleryStripFlungToItsEndLoadsTheNextPage() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Cleared first because the list is static and may still hold another test's images, and
        // cleared again in finally for the tests that run later.
        Gallery.images.clear();
        try {
            for (int i = 0; i < 40; i++) {
                File image = new File(activity.getCacheDir(), "photo" + i + ".jpg");
                try (OutputStream out = new FileOutputStream(image)) {
                    Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                Gallery.images.add(image);
            }
            BitmapFactory.decodeFile(Gallery.images.get(0).getPath());
            Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
            // A size limit of Long.MAX_VALUE means no image is refused for size, so only paging is
            // exercised.
            DialogFragment picker = show(activity, 10, 0, Long.MAX_VALUE, new ArrayList<>());
            RecyclerView strip = picker.getDialog().findViewById(R.id.gallery_list);
            // The add tile, the first page and the loading row.
            AppHost.await("the first page in the strip", () -> strip.getAdapter().getItemCount() == 32 && strip.getWidth() > 0);
            // Scrolls twenty strip widths to the right, far past the last loaded item, so the
            // strip reaches its end and asks for offset 30.
            strip.scrollBy(strip.getWidth() * 20, 0);
            // More than 32 items means part of the second page, images 31 to 40, has been added.
            AppHost.await("the next page in the strip", () -> strip.getAdapter().getItemCount() > 32);
        } finally {
            Gallery.images.clear();
        }
    }

    @Test
    public void microphoneRefusedOpensTheSettingsOrClosesThePicker() throws Exception {
        // Runs the whole flow twice, each time on a fresh activity: first with no rationale to
        // show, then with one.
        for (boolean rationale : new boolean[] {false, true}) {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            DialogFragment picker = show(activity, 10, 0, Long.MAX_VALUE, new ArrayList<>());
            View[] voice = new View[1];
            AppHost.await("the voice option", () -> {
                RecyclerView grid = picker.getDialog().findViewById(R.id.file_type_grid);
                for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
                    if (grid.getChildViewHolder(grid.getChildAt(i)) instanceof VoiceViewHolder) voice[0] = grid.getChildAt(i);
                }
                return voice[0] != null;
            });
            voice[0].performClick();
            ShadowLooper.idleMainLooper();
            ((AlertDialog) ((DialogFragment) picker.getChildFragmentManager().findFragmentByTag("VTOUCHALERTDIALOGBUILDER")).getDialog())
                    .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            ShadowActivity.PermissionsRequest ask = Shadows.shadowOf(activity).getLastRequestedPermission();
            // Set before the denial is delivered, so whatever the denial handler reads sees this
            // round's value.
            Shadows.shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, rationale);
            // Robolectric never answers the request itself, so the denial is delivered with the
            // request's own code and permissions.
            activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
            ShadowLooper.idleMainLooper();
            if (!rationale) {
                // With no rationale, the denial opens the app's details screen in settings and the
                // picker stays open.
                assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Shadows.shadowOf(activity).getNextStartedActivity().getAction());
                assertEquals(true, picker.isAdded());
            } else {
                // With a rationale, the denial shows the message and the picker is removed.
                AppHost.await("the message", () -> ShadowToast.getLatestToast() != null);
                assertEquals("Voice recording needs the microphone permission",
                        ((TextView) ShadowToast.getLatestToast().getView().findViewById(ResourceIds.toastText)).getText().toString());
                assertEquals(false, picker.isAdded());
            }
        }
    }
}
