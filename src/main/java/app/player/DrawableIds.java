/*
 * Icon drawables used when a holder returns no icon id.
 */
package app.player;

public abstract class DrawableIds {

    public static int defaultIconRes = R.drawable.ic_download_white_24px;

    public static int errorIconRes = R.drawable.baseline_error_black_18;
}
