/*
 * BaseListAdapter.updateHasMore drops this item from the end of the list once hasMore is turned
 * off.
 */
package app.contacts;

/**
 * Loading indicator in the list; singleton.
 */
public final class LoadingItem extends ListItem {

    public static final LoadingItem instance;

    static {
        LoadingItem loadingItem = new LoadingItem();
        instance = loadingItem;
    }

    private LoadingItem() {
        super(null);
    }
}
