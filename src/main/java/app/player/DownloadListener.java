/*
 * Row-update callbacks; DownloadViewBinder creates one per bind and registers it by path.
 */
package app.player;

public interface DownloadListener {
    void showPlayIcon();

    void onReset();

    void setDuration(String duration);

    void showCompleteIcon();

    void updateProgress(int duration, boolean isMax);
}
