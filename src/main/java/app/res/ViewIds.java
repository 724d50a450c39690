package app.res;

/**
 * View resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class ViewIds {
    public static int actionSearch = R.id.action_search;
    public static int audioCard = R.id.audio_card;
    public static int downloadButton = R.id.download_button;
    public static int mainContainer = R.id.main_container;
    public static int MENU_SEARCH = R.id.menu_search;
    public static int playerLayout = R.id.player_layout;
    public static int playPauseIcon = R.id.play_pause_icon;
    public static int progress_bar = R.id.progress_bar;
    public static int progressBar = R.id.progress_bar;
    public static int seekBar = R.id.seek_bar;
    public static int timeText = R.id.time_text;
    public static int titleText = R.id.title_text;
}
