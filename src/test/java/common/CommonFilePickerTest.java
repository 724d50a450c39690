package common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.attachments6.FilePickerDialog;
import app.media.MediaItem;
import fileChooser.FileChooser;

/** The picker's limits as a comment with 8 files sets them: past the 10 the last picks go, past the size a file goes, the rest is handed on. */
@RunWith(RobolectricTestRunner.class)
public class CommonFilePickerTest {

    private static Uri file(Activity activity, String name, int size) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        Files.write(file.toPath(), new byte[size]);
        return Uri.fromFile(file);
    }

    @Test
    public void picksOverTheCountOrTheSizeAreDropped() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<MediaItem> handedOn = new ArrayList<>();
        new FileChooser.Builder(activity.getSupportFragmentManager(), activity, "com.zoho.blueprint.fileprovider")
                .withMaxNoOfFiles(10)
                .withCurrentSelectedFiles(8)
                .withMaxIndividualFileSize(10)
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
        ShadowLooper.idleMainLooper();
        Fragment picker = activity.getSupportFragmentManager().findFragmentByTag("FileChooser");

        ClipData picked = ClipData.newRawUri("", file(activity, "large.bin", 50));
        picked.addItem(new ClipData.Item(file(activity, "small.txt", 3)));
        picked.addItem(new ClipData.Item(file(activity, "third.txt", 3)));
        Intent result = new Intent();
        result.setClipData(picked);
        picker.onActivityResult(8000, Activity.RESULT_OK, result);

        assertEquals(1, handedOn.size());
        assertEquals("small.txt", handedOn.get(0).getName());
        assertEquals(3, handedOn.get(0).getSize());
    }
}
