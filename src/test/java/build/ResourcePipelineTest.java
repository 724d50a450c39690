/*
 * Inflates the player layout by its id under Robolectric and finds its seek bar through the
 * generated R id, then reads the app name string. If the generated ids and the packaged resources
 * disagree, this shows up as a null view or a wrong string.
 */
package build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.player.LayoutIds;
import app.player.R;

/** The resource table that aapt wrote is the one the app reads at run time. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

    @Test
    public void inflatesPlayerLayoutThroughGeneratedR() {
        Context context = RuntimeEnvironment.getApplication();
        // With a null parent, inflate returns the layout's own root view, which is then searched
        // for the seek bar.
        View root = LayoutInflater.from(context).inflate(LayoutIds.playerLayout, null);
        SeekBar seekBar = root.findViewById(R.id.seekBar);
        assertNotNull(seekBar);
        assertEquals("Jobs", context.getString(com.zoho.zohoflow.R.string.app_name));
    }
}
