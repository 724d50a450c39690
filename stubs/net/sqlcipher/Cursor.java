/*
 * Host stand-in for the encrypted-database library's cursor type. The library's native engine cannot load
 * on the JVM that runs Robolectric, so the classes of stubs/net/sqlcipher take the place of the members
 * that the app calls, on the platform's SQLite. The database is not encrypted on the host.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
