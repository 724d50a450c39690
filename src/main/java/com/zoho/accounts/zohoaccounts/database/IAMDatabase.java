package com.zoho.accounts.zohoaccounts.database;

import androidx.room.RoomDatabase;

/** The SDK's Room database: users (APPUSER), tokens (IAMOAuthTokens) and refresh reasons. */
public abstract class IAMDatabase extends RoomDatabase {
    public abstract UserDao userDao();

    public abstract TokenDao tokenDao();

    public abstract TokenRefreshDao tokenRefreshDao();
}
