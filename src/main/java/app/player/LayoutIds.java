/*
 * Holds the audio download layout resource id as a mutable static.
 */
package app.player;

public abstract class LayoutIds {

    public static int playerLayout = R.layout.audio_download_ui;
}
