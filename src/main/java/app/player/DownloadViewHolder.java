/*
 * Gives access to one row's views and icon ids. The binder null-checks the text, progress and
 * container views but uses the seek bar and play icon directly, so those two must be non-null.
 */
package app.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

public interface DownloadViewHolder {
    View getDownloadButtonView();

    View getDownloadingView();
    TextView getTimeView();
    SeekBar getSeekBar();
    ImageView getPlayPauseIcon();
    Integer getCompleteIcon();
    Integer getIdleIcon();
    Integer getPlayIcon();

    TextView getTitle();
    TextView getSubtitleView();
    TextView getSizeView();

    TextView getDurationView();

    ProgressBar getProgressBar();
}
