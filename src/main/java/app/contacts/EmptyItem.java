/*
 * Stateless list item that exists only as its one shared instance.
 */
package app.contacts;

public final class EmptyItem extends ListItem {
    public static final EmptyItem instance;
    
    static {
        EmptyItem emptyItem = new EmptyItem();
        instance = emptyItem;
    }

    private EmptyItem() {
        super(null);
    }
}
