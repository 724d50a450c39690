/* Host stand-in (see stubs/net/sqlcipher/Cursor.java): Room's open helper for a keyed database, the platform's on the host. */
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportFactory implements SupportSQLiteOpenHelper.Factory {
    public SupportFactory(byte[] passphrase) {
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}
