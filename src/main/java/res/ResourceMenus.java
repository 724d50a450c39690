package res;

/**
 * Menu resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class ResourceMenus {
    public static int addCommentMenu = R.menu.add_comment_menu;
}
