/*
 * Event types for opening or editing a job from different screens; getType returns the constant's
 * own name, such as "EDIT_JOB_CLICKED".
 */
package app.events2;

import app.type.Typed;

public enum JobEvent implements Typed {
    JOB_CLICKED_FROM_NOTIFICATION,
    JOB_CLICKED_FROM_SEARCH,
    JOB_CLICKED_FROM_SERVICE,
    JOBS_SELECTED_FROM_SEARCH,
    JOB_CLICKED_FROM_MY_REQUEST,
    JOB_CLICKED_FROM_ALL_CARDS,
    EDIT_JOB_CLICKED;

    @Override
    public String getType() {
        return name();
    }
}
