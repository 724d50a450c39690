package res;

/**
 * Menu resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class MenuIds {
    public static int addNewRequest = R.menu.add_new_request;
}
