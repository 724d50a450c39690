/*
 * Creates an empty file, registers it with the shadow media player as 5000 ms of media with no
 * preparation delay, and then inflates and binds an audio row for it through
 * AudioComponentFactory. Both clicks on the row's play button go to the shared PlaybackManager:
 * after the first it must be playing this file's path, and after the second it must no longer be
 * playing.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import app.player.PlaybackManager;
import app.player.ViewIds;
import audio.ui.AudioComponentFactory;
import com.zoho.audioplayer.customViewGroup.AudioComponentCustomViewGroup;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A downloaded voice attachment plays from its row and pauses on the second tap. */
@RunWith(RobolectricTestRunner.class)
public class CommonAudioPlaybackTest {

    @Test
    public void playIconTogglesPlaybackOfTheDownloadedFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "voice.m4a");
        // The file stays empty; the shadow player takes its duration from the media info
        // registered for this data source.
        file.createNewFile();
        Uri uri = Uri.fromFile(file);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), new ShadowMediaPlayer.MediaInfo(5000, 0));

        AudioComponentCustomViewGroup row = AudioComponentFactory.INSTANCE.inflate(context, true, false);
        // The duration is passed as the text 5000, matching the length registered above, together
        // with the file name and a size label.
        AudioComponentFactory.INSTANCE.bind(row, uri, "5000", "voice.m4a", "1 KB", true, null);

        row.findViewById(ViewIds.playButton).performClick();
        assertEquals(uri.getPath(), PlaybackManager.INSTANCE.getCurrentPath());
        assertTrue(PlaybackManager.INSTANCE.getPlayer().isPlaying());

        row.findViewById(ViewIds.playButton).performClick();
        // The same shared player that was playing after the first tap must report not playing
        // after the second.
        assertEquals(false, PlaybackManager.INSTANCE.getPlayer().isPlaying());
    }
}
