/*
 * A single sort event type whose getType string is its name.
 */
package app.events2;

import app.type.Typed;

public enum SortEvent implements Typed {
    SORT_BY_GROUP_BY_CLICKED;

    @Override
    public String getType() {
        return name();
    }
}
