/*
 * Base for the singleton list rows. Every subclass is also a HeaderItem.
 */
package app.contacts;

import kotlin.jvm.internal.DefaultConstructorMarker;
public abstract class ListItem implements Attachable, HeaderItem {

    private ListItem() {
    }

    public ListItem(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
