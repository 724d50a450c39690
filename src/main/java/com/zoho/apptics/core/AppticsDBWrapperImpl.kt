/*
 * Hands out one Room database for the core module, opened at most once per process and kept in
 * SQLCipher format when encryption is on. On the first call, execute takes the mutex and runs
 * encryptDbIfNecessary to convert any existing plain file before Room touches it. It then builds
 * Room with the migrations, adding a cipher open helper only when the file is known to be
 * encrypted. The built instance is stored in the companion, and later calls return it unchanged.
 */
package com.zoho.apptics.core

import android.content.Context
import androidx.room.Room
import com.zoho.apptics.core.di.AppticsCoreGraph
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

class AppticsDBWrapperImpl(private val dbKey: DBKey, private val context: Context) :
    AppticsDBWrapper {
    /**
     * Serializes the null check and the build in execute, so concurrent first callers neither
     * convert the file twice nor build two databases.
     */
    private val mutex = Mutex()

    // Re-encrypts an existing plain database into SQLCipher format via sqlcipher_export. False when
    // the database stays plain: encryption is off, or the plain file could not be exported.
    private suspend fun encryptDbIfNecessary(): Boolean {
        return withContext(Dispatchers.IO) {
            if (!AppticsModule.companion.isEncryptionEnabled()) {
                return@withContext false
            }
            // SQLCipher's native libraries must be loaded before any of its database calls below.
            SQLiteDatabase.loadLibs(context)
            var tempFile: File? = null
            var existingDB: SQLiteDatabase? = null
            var encryptedDB: SQLiteDatabase? = null
            try {
                val databaseFile = context.getDatabasePath("apptics-core.db");
                // With no file yet, returning true lets Room create a new file with the cipher
                // from the start.
                if (!databaseFile.exists()) return@withContext true
                existingDB =
                    SQLiteDatabase.openDatabase(databaseFile.absolutePath, "", null, SQLiteDatabase.OPEN_READWRITE)
                tempFile = File.createTempFile("temp", ".db", context.cacheDir)

                val key = dbKey.getOrCreateKey()
                existingDB.rawExecSQL("ATTACH DATABASE '${tempFile.path}' AS encrypted KEY '${key}';")
                existingDB.rawExecSQL("SELECT sqlcipher_export('encrypted');")
                existingDB.rawExecSQL("DETACH DATABASE encrypted;")
                encryptedDB = SQLiteDatabase.openDatabase(tempFile.path, key, null, SQLiteDatabase.OPEN_READWRITE)
                // Carries over the schema version so Room's migration check sees the same version
                // it saw before the conversion.
                encryptedDB.version = existingDB.version
                encryptedDB.close()
                existingDB.close()
                // Both handles are closed first, then the encrypted copy takes the original's
                // name, which is the name Room opens.
                databaseFile.delete()
                tempFile.renameTo(databaseFile)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                encryptedDB?.takeIf { it.isOpen }?.close()
                existingDB?.takeIf { it.isOpen }?.close()
                tempFile?.delete()
                // A file that opened without the key is plain; one that did not is already encrypted.
                existingDB == null
            }
        }
    }

    override suspend fun execute(): AppticsDB {
        return withContext(Dispatchers.IO) {
            // Unlocked in finally so a failed conversion or build does not leave later callers
            // waiting forever.
            mutex.lock()
            try {
                if (database == null) {
                    // The plain file is converted before Room opens it, so Room uses the cipher
                    // only on a file in cipher format.
                    val encrypted = encryptDbIfNecessary()
                    val builder = Room.databaseBuilder(AppticsCoreGraph.INSTANCE.appContext, AppticsDB::class.java, "apptics-core.db")
                        .addMigrations(AppticsDBKt.getMigration1To2())
                        .addMigrations(AppticsDBKt.getMigration2To3())
                        .addMigrations(AppticsDBKt.getMigration3To4())
                        .addMigrations(AppticsDBKt.getMigration4To5())
                        .addMigrations(AppticsDBKt.getMigration5To6())
                    if (encrypted) {
                        // This passphrase has to match the key the file was exported with,
                        // otherwise Room cannot open it.
                        val passphrase: ByteArray = SQLiteDatabase.getBytes(AppticsCoreGraph.INSTANCE.dbKey.getOrCreateKey().toCharArray())
                        val factory = SupportFactory(passphrase)
                        builder.openHelperFactory(factory)
                    }
                    database = builder.build()
                }
                database!!
            } finally {
                mutex.unlock()
            }
        }
    }

    companion object {
        /**
         * Held in the companion, so every wrapper instance returns the same database once one has
         * been built.
         */
        var database: AppticsDB? = null
    }

}
