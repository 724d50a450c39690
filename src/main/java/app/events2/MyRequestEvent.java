/*
 * Event types for adding and sorting requests; getType returns the constant's name unchanged.
 */
package app.events2;

import app.type.Typed;

public enum MyRequestEvent implements Typed {
    ADD_MY_REQUEST_SUCCESS,
    ADD_MY_REQUEST_FAILED,
    SORT_BY_CLICKED,
    ADD_MY_REQUEST_CLICKED;


    @Override
    public String getType() {
        return name();
    }
}
