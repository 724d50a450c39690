/*
 * Holds three integer literals and one dimension id copied from R; all four are public, static and
 * reassignable.
 */
package app.res;

@SuppressWarnings("unused")
public abstract class IdRes {
    public static int idResA = 2131165338;
    public static int idResB = 2131165346;
    public static int idResC = 2131165845;

    // Named ids, taken from R.
    public static int avatarTextSize = R.dimen.avatar_text_size;
}
