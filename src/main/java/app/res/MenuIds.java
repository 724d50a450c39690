package app.res;

/**
 * Menu resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class MenuIds {
    public static int searchMenu = R.menu.search_menu;
    public static int SERVICES_MENU = R.menu.services_menu;
    public static int user_actions = R.menu.user_actions;
}
