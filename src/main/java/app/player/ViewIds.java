/*
 * Names view resource ids from R.id. The fields are public, static and not final, so any code can
 * reassign an id and every later reader sees the new value. DownloadViewBinder reaches its views
 * through DownloadViewHolder, not through these ids.
 */
package app.player;

public abstract class ViewIds {

    public static int retryButton = R.id.retryButton;

    public static int progressBar = R.id.progressBar;

    public static int seekBar = R.id.seekBar;

    public static int timeText = R.id.timeText;

    public static int durationText = R.id.durationText;

    public static int completeIcon = R.id.completeIcon;

    public static int playIcon = R.id.playIcon;

    public static int titleView = R.id.titleView;

    public static int subtitleText = R.id.subtitleText;

    public static int downloadButton = R.id.downloadButton;

    public static int actionButton = R.id.actionButton;

    public static int downloadingView = R.id.downloadingView;

    public static int cancelButton = R.id.cancelButton;

    public static int descriptionText = R.id.descriptionText;

    public static int seekView = R.id.seekView;

    public static int playButton = R.id.playButton;
}
