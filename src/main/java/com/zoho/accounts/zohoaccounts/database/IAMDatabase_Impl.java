/*
 * Supplies IAMDatabase's Room internals by hand. The open helper creates the three tables at
 * schema version 1, and the invalidation tracker watches the same tables. Each DAO getter builds
 * its implementation on first use and returns that cached instance after. TABLES feeds both the
 * tracker and clearAllTables, so a new table must go there as well as into onCreate.
 */
package com.zoho.accounts.zohoaccounts.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/** The implementation of IAMDatabase that Room's builder loads: the tables and the DAOs. */
public final class IAMDatabase_Impl extends IAMDatabase {
    private static final String[] TABLES = {"APPUSER", "IAMOAuthTokens", "TokenRefreshInfo"};
    private UserDao userDao;
    private TokenDao tokenDao;
    private TokenRefreshDao tokenRefreshDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 is the schema version, and CREATE TABLE IF NOT EXISTS leaves any table that
        // already exists as it is.
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // UserTable's int and boolean fields map to INTEGER NOT NULL columns, while its
                // strings may be null; ZUID is the key, so there is one row per user.
                db.execSQL("CREATE TABLE IF NOT EXISTS `APPUSER` (`ZUID` TEXT NOT NULL, `EMAIL` TEXT, `DISPLAYNAME` TEXT, `ONEAUTHLOGGEDIN` INTEGER NOT NULL, `LOCATION` TEXT, `ENHANCED_VERSION` INTEGER NOT NULL, `INFO_UPDATED_TIME` TEXT, `CURR_SCOPES` TEXT, `BASE_URL` TEXT, `SIGNED_IN` INTEGER NOT NULL, `STATUS` INTEGER NOT NULL, `APP_LOCK_STATUS` TEXT, `MFA_WITH_BIOMETRIC_CONFIGURED` INTEGER NOT NULL, `MFA_SETUP_COMPLETED` INTEGER NOT NULL, `LOCALE` TEXT, `GENDER` TEXT, `FIRST_NAME` TEXT, `LAST_NAME` TEXT, `TIME_ZONE` TEXT, `PROFILE_UPDATED_TIME` TEXT, `LOCATION_META` TEXT, PRIMARY KEY(`ZUID`))");
                // The key is the token value itself, not ZUID and type, so one user may hold
                // several rows of the same type, and ZUID may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `IAMOAuthTokens` (`ZUID` TEXT, `token` TEXT NOT NULL, `scopes` TEXT, `expiry` INTEGER NOT NULL, `type` TEXT, `apiDomain` TEXT, `state` TEXT, PRIMARY KEY(`token`))");
                // The composite key keeps one row per user and reason, holding the last refresh
                // time.
                db.execSQL("CREATE TABLE IF NOT EXISTS `TokenRefreshInfo` (`ZUID` TEXT NOT NULL, `tokenRefreshReason` TEXT NOT NULL, `lastTokenRefreshTime` INTEGER NOT NULL, PRIMARY KEY(`ZUID`, `tokenRefreshReason`))");
            }

            @Override
            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps register no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), TABLES);
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // Each table in TABLES is emptied by its own DELETE statement and keeps its schema.
        for (String table : TABLES) {
            db.execSQL("DELETE FROM `" + table + "`");
        }
    }

    @Override
    public synchronized UserDao userDao() {
        // synchronized makes concurrent first callers share one DAO instance rather than each
        // building its own.
        if (userDao == null) userDao = new UserDao_Impl(this);
        return userDao;
    }

    @Override
    public synchronized TokenDao tokenDao() {
        if (tokenDao == null) tokenDao = new TokenDao_Impl(this);
        return tokenDao;
    }

    @Override
    public synchronized TokenRefreshDao tokenRefreshDao() {
        if (tokenRefreshDao == null) tokenRefreshDao = new TokenRefreshDao_Impl(this);
        return tokenRefreshDao;
    }
}
