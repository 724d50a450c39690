/*
 * Drives the running app host end to end. A job is created over REST and opened from home, files
 * are handed to the file picker fragment as an activity result, and the test waits until the
 * server and the detail's list show them. The helpers do the system download manager's part:
 * requestId finds the shadow request by its title, and deliver fetches its URL into its
 * destination and broadcasts completion, after which the app opens the file. The failure test
 * instead marks the request failed. The host is started once and shared by both tests, so each
 * test creates its own job.
 */
package common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zoho.zohoflow.MainActivity;
import com.zoho.zohoflow.R;
import com.zoho.zohoflow.attachments.view.ImagePreviewActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.jobdetail.JobDetailFragment;
import app.util2.ImageUtil;
import shell.AppHost;

/** A job's files, from home: picked and uploaded, listed on the related tab (three, then all), downloaded and opened, an image in the preview pager. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonAttachmentsTest {
    /**
     * Shared by both tests; started once before the first and stopped after the last.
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
    public void fileIsUploadedListedDownloadedAndOpened() throws Exception {
        // Creates the job over REST under service 3001 and keeps the id from the reply.
        String id = host.rest("POST", "job?serviceId=3001&title=Leaking%20tap").getString("id");
        MainActivity home = host.launch();
        JobDetailFragment detail = CommonCommentsTest.open(home, id);

        Fragment picker = openPicker(home, detail);
        // The first file is added as a raw URI with an empty label; the next two are added as
        // items, each holding its own name as its content.
        ClipData picked = ClipData.newRawUri("", file(home, "invoice.txt", "paid in full".getBytes(StandardCharsets.UTF_8)));
        for (String name : new String[] {"notes.txt", "plan.txt"}) picked.addItem(new ClipData.Item(file(home, name, name.getBytes(StandardCharsets.UTF_8))));
        // A PNG from the device's pictures, with the notes an editor writes into it after its header (a text chunk), so that it is longer than its JPEG.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // Gives every pixel an opaque colour computed from its coordinates; the unsigned shift by
        // 8 clears the top byte, so the or-ed 0xff000000 alone sets the alpha.
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) photo.setPixel(x, y, 0xff000000 | (x * 48271 + y * 16807) * 0x9e3779b1 >>> 8);
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        // PNG text chunks hold a keyword, a NUL and the text, in Latin-1; the phrase of 22
        // characters repeated 400 times plus the 8-byte keyword with its NUL makes 8808 bytes.
        byte[] notes = ("Comment\0" + "Cropped and levelled. ".repeat(400)).getBytes(StandardCharsets.ISO_8859_1);
        // A PNG chunk is a 4-byte big-endian length, a 4-byte type, the data and a 4-byte CRC,
        // hence 12 bytes beyond the data; ByteBuffer writes ints big-endian by default.
        ByteBuffer text = ByteBuffer.allocate(notes.length + 12).putInt(notes.length).put("tEXt".getBytes(StandardCharsets.ISO_8859_1)).put(notes);
        CRC32 crc = new CRC32();
        // The CRC covers the type and the data but not the length, so it starts at offset 4 and
        // spans notes.length + 4 bytes.
        crc.update(text.array(), 4, notes.length + 4);
        text.putInt((int) crc.getValue());
        ByteArrayOutputStream edited = new ByteArrayOutputStream();
        // The first 33 bytes of a PNG are its 8-byte signature and the 25-byte IHDR chunk (4
        // length, 4 type, 13 data, 4 CRC); the text chunk is spliced in right after them, and the
        // rest of the PNG follows unchanged.
        edited.write(png.toByteArray(), 0, 33);
        edited.write(text.array());
        edited.write(png.toByteArray(), 33, png.size() - 33);
        // The edited PNG is added to the gallery content provider from CommonFilePickerTest, which
        // is served under the MediaStore authority; the picked URI ends in the gallery's image
        // count after the add.
        CommonFilePickerTest.Gallery.images.add(new File(file(home, "photo.png", edited.toByteArray()).getPath()));
        Robolectric.setupContentProvider(CommonFilePickerTest.Gallery.class, MediaStore.AUTHORITY);
        picked.addItem(new ClipData.Item(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + CommonFilePickerTest.Gallery.images.size())));
        Intent result = new Intent();
        result.setClipData(picked);
        // Both tests pass the request code 8000 back to the picker; here the result carries all
        // four picked items.
        picker.onActivityResult(8000, Activity.RESULT_OK, result);

        // Polls the server until all four files are stored; a failing REST call counts as not yet.
        AppHost.await("the files on the server", () -> {
            try {
                return host.rest("GET", "job/" + id + "/attachment").getJSONArray("data").length() == 4;
            } catch (Exception e) {
                return false;
            }
        });
        RecyclerView list = detail.requireView().findViewById(R.id.list_two);
        // With four files, the list first holds three file rows and a row of view type 1 at
        // position 3; clicking that row must bring all four names into the list.
        AppHost.await("three files and the row that shows more", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4
                && list.getAdapter().getItemViewType(3) == 1);
        at(list, 3).performClick();
        for (String name : new String[] {"invoice.txt", "notes.txt", "plan.txt", "photo.png"}) {
            AppHost.await(name + " in the list", () -> row(list, name) != null);
        }
        // Scrolls the section label into view before the screenshot is taken.
        CommonCommentsTest.scrollTo(detail.requireView().findViewById(R.id.label_two));
        AppHost.screenshot(home, "attachments-list");

        // External storage is reported mounted before a file row is tapped, and the tap must lead
        // to a download request titled with the file name.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        row(list, "invoice.txt").performClick();
        download(home, "invoice.txt");

        Intent[] open = new Intent[1];
        // Takes each started activity until one is a VIEW intent; the one-element array lets the
        // lambda hand the intent out, since a lambda cannot assign a captured local.
        AppHost.await("the file to open", () -> (open[0] = Shadows.shadowOf(home).getNextStartedActivity()) != null
                && open[0].getAction().equals(Intent.ACTION_VIEW));
        // The opened file is looked up in the attachment directory by the last path segment of the
        // intent's data, and it must hold the uploaded text.
        File opened = new File(ImageUtil.getAttachmentDir(), open[0].getData().getLastPathSegment());
        assertEquals("paid in full", new String(Files.readAllBytes(opened.toPath()), StandardCharsets.UTF_8));

        row(list, "photo.png").performClick();
        ImagePreviewActivity preview = AppHost.follow(home, ImagePreviewActivity.class).get();
        AppHost.await("the image in the preview pager", () -> {
            ViewPager pager = preview.findViewById(R.id.attachment_pager);
            return pager.getAdapter() != null && pager.getAdapter().getCount() == 1 && AppHost.shows(preview, "photo.png");
        });
        // Finds photo.png among the server's files and downloads it through the preview's request;
        // uploaded stays null if no file has that name.
        JSONArray files = host.rest("GET", "job/" + id + "/attachment").getJSONArray("data");
        byte[] uploaded = null;
        for (int i = 0; i < files.length(); i++) {
            // The preview's download is titled with the file's id.
            if (files.getJSONObject(i).getString("file_name").equals("photo.png")) uploaded = download(home, files.getJSONObject(i).getString("attachment_id"));
        }
        // The picture reached the server compressed to a JPEG of its own size, nothing after the JPEG's end.
        assertEquals(64, BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length).getWidth());
        // FF D9 is the JPEG end-of-image marker; the last two bytes are formatted as lowercase hex
        // for the comparison.
        assertEquals("ffd9", String.format("%02x%02x", uploaded[uploaded.length - 2], uploaded[uploaded.length - 1]));
        ImageView image = preview.findViewById(R.id.preview_image);
        // A picture smaller than the page is decoded whole, to be fitted to the page's size.
        AppHost.await("the picture in the preview", () -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals(48, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
        // The image view's height must equal the pager's height, where the 48-pixel-high bitmap is
        // fitted.
        assertEquals(preview.findViewById(R.id.attachment_pager).getHeight(), image.getHeight());
        AppHost.screenshot(preview, "image-preview");
        // A tap on the picture hides the system bars.
        image.performClick();
        // Masks the decor view's flags down to the fullscreen bit, which must be set after the
        // tap.
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, preview.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /** A download that the system reports failed is told to the user. */
    @Test
    public void failedDownloadIsTold() throws Exception {
        String id = host.rest("POST", "job?serviceId=3001&title=Broken%20chair").getString("id");
        MainActivity home = host.launch();
        JobDetailFragment detail = CommonCommentsTest.open(home, id);
        // A single file is picked through the intent's data rather than its clip data.
        openPicker(home, detail).onActivityResult(8000, Activity.RESULT_OK, new Intent().setData(file(home, "receipt.txt", "paid".getBytes(StandardCharsets.UTF_8))));
        AppHost.await("the file on the server", () -> {
            try {
                return host.rest("GET", "job/" + id + "/attachment").getJSONArray("data").length() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        RecyclerView list = detail.requireView().findViewById(R.id.list_two);
        AppHost.await("the file in the list", () -> list.getAdapter() != null && row(list, "receipt.txt") != null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        row(list, "receipt.txt").performClick();
        // Instead of delivering the download, the test marks the request failed and waits for the
        // text in the custom toast's message view.
        long download = requestId(home, "receipt.txt");
        Shadows.shadowOf(Shadows.shadowOf((DownloadManager) home.getSystemService(Activity.DOWNLOAD_SERVICE)).getRequest(download)).setStatus(DownloadManager.STATUS_FAILED);
        AppHost.await("the failure told", () -> ShadowToast.getLatestToast() != null && "error downloading image".contentEquals(
                ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(app.res.R.id.toast_message)).getText()));
    }

    /**
     * Writes the bytes to a file of that name in the activity's cache directory, replacing any
     * earlier file of that name, and returns its file URI.
     */
    private static Uri file(Activity activity, String name, byte[] content) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        Files.write(file.toPath(), content);
        return Uri.fromFile(file);
    }

    /** The row at the position, scrolled into the list's view. */
    static View at(RecyclerView list, int position) {
        // Scrolling first lets the list bind a holder for the position, and idling the main looper
        // runs the layout; the result is null when no holder is bound.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The row of the list that shows the text. */
    static View row(RecyclerView list, String text) {
        // Goes through the positions in order, scrolling to each, and returns the first row that
        // shows the text, or null when none does.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = at(list, i);
            if (row != null && CommonCommentsTest.shows(row, text)) return row;
        }
        return null;
    }

    /** Taps the job's attach until the file picker shows (it does nothing until the job's detail and its permissions have loaded); gives the picker. */
    private static Fragment openPicker(MainActivity home, JobDetailFragment detail) throws Exception {
        Fragment[] picker = new Fragment[1];
        AppHost.await("the file picker", () -> {
            // Pending transactions run first, so a picker added by an earlier tap is found before
            // the attach is tapped again.
            home.getSupportFragmentManager().executePendingTransactions();
            if ((picker[0] = home.getSupportFragmentManager().findFragmentByTag("FileChooser")) == null) detail.onExtensionClick();
            return picker[0] != null;
        });
        return picker[0];
    }

    /** Waits for the download of the file and does the system download manager's part: fetches it with its headers into its destination and reports it done. */
    static byte[] download(Activity home, String name) throws Exception {
        long id = requestId(home, name);
        return deliver(Shadows.shadowOf((DownloadManager) home.getSystemService(Activity.DOWNLOAD_SERVICE)).getRequest(id), id);
    }

    /** Waits for the system download request of the file and gives its id. */
    private static long requestId(Activity home, String name) throws Exception {
        ShadowDownloadManager downloads = Shadows.shadowOf((DownloadManager) home.getSystemService(Activity.DOWNLOAD_SERVICE));
        long[] id = new long[1];
        AppHost.await("the download of " + name, () -> {
            // Scans request ids 0 to 19 for a request with this title; returning before the
            // increment leaves id[0] at the matching id, and a request with a higher id is never
            // found.
            for (id[0] = 0; id[0] < 20; id[0]++) {
                DownloadManager.Request request = downloads.getRequest(id[0]);
                if (request != null && name.contentEquals(Shadows.shadowOf(request).getTitle())) return true;
            }
            return false;
        });
        return id[0];
    }

    private static byte[] deliver(DownloadManager.Request request, long downloadId) throws Exception {
        ShadowDownloadManager.ShadowRequest shadow = Shadows.shadowOf(request);
        // Fetches the request's URI with a plain HttpURLConnection and copies every header the app
        // put on the request.
        HttpURLConnection get = (HttpURLConnection) new URL(shadow.getUri().toString()).openConnection();
        for (Pair<String, String> header : shadow.getRequestHeaders()) get.setRequestProperty(header.first, header.second);
        byte[] body;
        try (InputStream in = get.getInputStream()) {
            // The body is written to the request's destination path and also returned;
            // try-with-resources closes the stream.
            Files.write(new File(shadow.getDestination().getPath()).toPath(), body = in.readAllBytes());
        }
        // The status is set before the broadcast, so a receiver that queries the download on
        // completion sees it as successful.
        shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId));
        return body;
    }
}
