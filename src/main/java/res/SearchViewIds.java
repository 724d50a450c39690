package res;

/**
 * View resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class SearchViewIds {
    public static int searchClose = androidx.appcompat.R.id.search_close_btn;
    public static int searchText = androidx.appcompat.R.id.search_src_text;
}
