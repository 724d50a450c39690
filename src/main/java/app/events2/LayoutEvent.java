/*
 * Layout event types; getType reports each constant's name, such as "LAYOUT_SELECTED".
 */
package app.events2;

import app.type.Typed;

public enum LayoutEvent implements Typed {
    LAYOUT_SELECTED,
    SEARCH_CLICKED;

    @Override
    public String getType() {
        return name();
    }
}
