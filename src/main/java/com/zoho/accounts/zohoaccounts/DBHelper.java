/*
 * Keeps the SDK's users and tokens in one Room database file, "iamoauth.db", opened once per
 * process through getInstance; it allows queries on the main thread, so each call blocks its
 * caller until the disk work ends. Users and tokens are linked only by zuid: getUser pairs the
 * active user row with that zuid's tokens, and deleteUser removes both. saveToken and
 * saveTempToken delete the zuid's row of that type before inserting, so a second save replaces the
 * first rather than adding to it. Pending notifications are kept in preferences, not in the
 * database.
 */
package com.zoho.accounts.zohoaccounts;

import android.content.Context;

import androidx.room.Room;

import com.zoho.accounts.zohoaccounts.database.IAMDatabase;
import com.zoho.accounts.zohoaccounts.database.TokenTable;

/** The SDK's store of users and tokens, over its Room database. */
public class DBHelper {
    private static DBHelper instance;
    private final IAMDatabase db;
    private final Context context;

    private DBHelper(Context context) {
        this.context = context.getApplicationContext();
        // The application context is taken so that the singleton holds no Activity.
        db = Room.databaseBuilder(context.getApplicationContext(), IAMDatabase.class, "iamoauth.db")
                .allowMainThreadQueries().build();
    }

    /**
     * Synchronized, so threads racing on the first call share one instance; the context passed to
     * any later call is ignored.
     */
    public static synchronized DBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelper(context);
        }
        return instance;
    }

    public void addUser(UserTable user) {
        db.userDao().saveUser(user);
    }

    public void updateUser(UserTable user) {
        db.userDao().updateUser(user);
    }

    /** The active user with its tokens, or null. */
    public ZohoUser getUser(String zuid) {
        UserTable user = db.userDao().getActiveUser(zuid);
        // Null when there is no active user row for the zuid; tokens are read only once the user
        // is found.
        return user == null ? null : new ZohoUser(user, tokensOf(zuid));
    }

    private java.util.List<TokenTable> tokensOf(String zuid) {
        java.util.List<TokenTable> tokens = new java.util.ArrayList<>();
        // Only these four token types are loaded, in this order; rows of any other type are not
        // part of the returned user.
        for (String type : new String[]{"AT", "RT", "CS", "TT"}) {
            tokens.addAll(db.tokenDao().getTokens(zuid, type));
        }
        return tokens;
    }

    public void deleteUser(String zuid) {
        // The user row goes first, then every token of that zuid, so no token outlives its user.
        db.userDao().deleteUser(zuid);
        deleteTokens(zuid);
    }

    /** Replaces the user's token of that type. */
    public void saveToken(String zuid, String type, String token, String scopes, long expiry, String apiDomain) {
        db.tokenDao().deleteByZuidAndType(zuid, type);
        db.tokenDao().insert(new TokenTable(zuid, token, scopes, expiry, type, apiDomain));
    }

    /** Replaces the user's temporary token (TT), with the state its redirect carries. */
    public void saveTempToken(String zuid, String token, long expiry, String state) {
        db.tokenDao().deleteByZuidAndType(zuid, "TT");
        TokenTable table = new TokenTable(zuid, token, null, expiry, "TT", null);
        // Set after construction because the constructor takes no state.
        table.oauthState = state;
        db.tokenDao().insert(table);
    }

    public InternalIAMToken getToken(String zuid, String type) {
        TokenTable t = db.tokenDao().getToken(zuid, type);
        // Null when no row of that zuid and type exists.
        return t == null ? null : new InternalIAMToken(t.token, t.expiry, t.scopes, t.type, t.ZUID, t.apiDomain);
    }

    public void updateToken(String zuid, String type, String token, long expiry, String apiDomain) {
        TokenTable t = db.tokenDao().getToken(zuid, type);
        // The stored scopes are carried over, since this method takes none; with no stored row,
        // null scopes are passed on.
        db.tokenDao().updateToken(zuid, t == null ? null : t.scopes, type, token, expiry, apiDomain);
    }

    /** Keeps the user's pending in-app notification (its JSON) until its expiry. */
    public void storeNotification(String notification, long expiry, UserData user) {
        // The key is per user: a user id of 42 gives "pending_notification_42" for the JSON and
        // "pending_notification_42_expiry" for the expiry.
        String key = "pending_notification_" + (user == null ? "" : user.getUserId());
        PreferenceHelper.addToStoredPref(context, key, notification);
        PreferenceHelper.putLong(context, key + "_expiry", expiry);
    }

    public void deleteTokens(String zuid) {
        db.tokenDao().deleteByZuid(zuid);
    }
}
