/*
 * Event types for managing users, covering clicks and the success and failure outcomes of adding
 * users, removing users and changing profiles; getType returns each constant's name.
 */
package app.events2;

import app.type.Typed;

public enum UserManagementEvent implements Typed {
    MANAGE_USERS_CLICKED,
    ADD_USER_CLICKED,
    PROFILE_CHANGE_CLICKED,
    PROFILE_CHANGE_SUCCESS,
    PROFILE_CHANGE_FAILED,
    REMOVE_USER_CLICKED,
    TEAM_USER_CLICKED,
    ROLE_USER_CLICKED,
    REMOVE_USER_SUCCESS,
    REMOVE_USER_FAILED,
    ADD_USER_SUCCESS,
    ADD_USER_FAILED,
    ADD_LAYOUT_USERS_ADDED;


    @Override
    public String getType() {
        return name();
    }
}
