/* Host stand-in (see stubs/net/sqlcipher/Cursor.java): the hooks run around the key, which the host ignores. */
package net.sqlcipher.database;

public interface SQLiteDatabaseHook {
    void preKey(SQLiteDatabase database);

    void postKey(SQLiteDatabase database);
}
