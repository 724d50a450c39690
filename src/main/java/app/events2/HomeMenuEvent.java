/*
 * Names home-menu actions as event types; getType returns the constant name, such as
 * "USERS_CLICKED".
 */
package app.events2;

import app.type.Typed;

public enum HomeMenuEvent implements Typed {
    CHOOSE_PORTAL_CLICKED,
    USERS_CLICKED,
    SETTINGS_CLICKED,
    WRITE_TO_ZOHO_SUPPORT_CLICKED,
    SIGN_OUT_CLICKED,
    RATE_US_CLICKED;

    @Override
    public String getType() {
        return name();
    }
}
