package com.zoho.accounts.zohoaccounts;

import org.json.JSONArray;
import org.json.JSONException;

/** The signed-in user as the app sees it. */
public class UserData {
    private final UserTable user;

    UserData(UserTable user) {
        this.user = user;
    }

    public String getUserId() {
        return user.zuid;
    }

    public String getEmail() {
        return user.email;
    }

    public String getDisplayName() {
        return user.displayName;
    }

    public String getCurrentScopes() {
        return user.currScopes;
    }

    public String getBaseUrl() {
        return user.baseUrl;
    }

    /**
     * The data centre the user's account lives in.
     */
    public String getLocation() {
        return user.location;
    }

    /** The user's stored access token as it is (not refreshed), or null. */
    public String getToken() {
        DBHelper dbHelper = IAMOAuth2SDKImpl.Companion.getDbHelper();
        InternalIAMToken token = dbHelper == null ? null : dbHelper.getToken(user.zuid, "AT");
        return token == null ? null : token.getToken();
    }

    public boolean isSSOAccount() {
        return user.isSsoAccount();
    }

    /** The user's data centre, picked by location from the data centres the service sent at sign-in; null if none. */
    public DCLData getDCLData() {
        try {
            return user.locationMeta == null ? null : DCLData.findByLocation(new JSONArray(user.locationMeta), user.location);
        } catch (JSONException e) {
            LogUtil.logException(e);
            return null;
        }
    }
}
