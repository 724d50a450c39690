/*
 * Reads identifiers and tracking flags from an older database, if one exists, and can encrypt the
 * current core database in place. A read-only handle to the old database opens lazily on first use
 * and is shared by every read and by delete(), so delete() should come after the reads. The user
 * and device reads return null when the old data is missing or incomplete. encryptDbIfNecessary
 * copies the plain core database into an encrypted temporary file and then puts that file in its
 * place.
 */
package com.zoho.apptics.core.migration

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.DBKey
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.sqlcipher.database.SQLiteDatabase as SQLCipherDatabase

internal class AppticsMigrationImpl(private val context: Context, private val dbKey: DBKey) : AppticsMigration {
    /**
     * The open runs only once, and a failed open is kept as null, so later calls do not retry.
     */
    private val databaseLazy = lazy {
        var db: SQLiteDatabase? = null
        try {
            db = SQLiteDatabase.openDatabase(
                context.getDatabasePath("crazy_db").absolutePath,
                null,
                SQLiteDatabase.OPEN_READONLY
            )
        } catch (e: Exception) {

        }
        return@lazy db
    }

    private val lazyDatabase: SQLiteDatabase? get() = databaseLazy.value

    // Maps the legacy tracking flags to a numeric tracking state code.
    private fun computeTrackingState(
        disabled: Boolean,
        isDefaultSendCrash: Boolean,
        isUserAnonymous: Boolean
    ): Int = when {
        // Checks run in order, so disabling with crash sending off gives -1 even for an anonymous
        // user. Example: enabled, crash sending on and anonymous gives 4.
        disabled && !isDefaultSendCrash -> -1
        disabled && isUserAnonymous -> 6
        disabled -> 3
        !isDefaultSendCrash && isUserAnonymous -> 5
        !isDefaultSendCrash -> 2
        isUserAnonymous -> 4
        else -> 1
    }

    override suspend fun delete() {
        // Reading the property opens the database on first use. A null result means it could not
        // be opened, so there is nothing to delete.
        if (lazyDatabase == null) return
        withContext(Dispatchers.IO) {
            lazyDatabase?.close()
            context.deleteDatabase("crazy_db")
        }
    }

    override suspend fun getCurrentUuidVsDeviceIdPair(): Pair<String, String>? {
        return withContext(Dispatchers.IO) {
            var cursor: Cursor? = null
            try {
                val db = lazyDatabase ?: return@withContext null
                // Only the row with the highest _id is used, so a newer device record wins.
                cursor = db.rawQuery("select * from dinfo order by _id desc limit 1", null)
                if (cursor == null || !cursor.moveToFirst()) return@withContext null
                val udid = cursor.getString(cursor.getColumnIndexOrThrow("udid"))
                val deviceUUID = cursor.getString(cursor.getColumnIndexOrThrow("jp_id"))
                // A missing or empty value in either column means no pair is returned, not a
                // partial one.
                if (udid.isNullOrEmpty() || deviceUUID.isNullOrEmpty()) return@withContext null
                udid to deviceUUID
            } catch (e: Exception) {
                return@withContext null
            } finally {
                cursor?.close()
            }
        }
    }

    override suspend fun getUserIdAndTrackingState(): Triple<String?, String?, Int>? {
        return withContext(Dispatchers.IO) {
            val db = lazyDatabase ?: return@withContext null
            val cursor = db.rawQuery("select * from uinfo where iscurrent = 1 limit 1", null)
            try {
                // With no current user row, the state comes from preferences and the user is
                // treated as anonymous. With both keys absent, the defaults give not disabled,
                // crash sending on and anonymous, which is state 4.
                if (cursor == null || !cursor.moveToFirst()) {
                    val defaultPrefs =
                        context.getSharedPreferences("JProxyHandsetId", Context.MODE_PRIVATE)
                    val trackingState = computeTrackingState(
                        !defaultPrefs.getBoolean("is_enabled", true),
                        defaultPrefs.getBoolean("default_send_crash_alone", true),
                        true
                    )
                    return@withContext Triple(null, null, trackingState)
                }
                val userId = cursor.getString(cursor.getColumnIndexOrThrow("emailid"))
                val instanceId = cursor.getString(cursor.getColumnIndexOrThrow("jp_id"))
                // A row missing either id yields null, so its tracking flags are not migrated.
                if (instanceId.isNullOrEmpty() || userId.isNullOrEmpty()) {
                    return@withContext null
                }

                // Only the text true, in any letter case, reads as true. Null or any other value
                // reads as false.
                val isUserAnonymous = cursor.getString(cursor.getColumnIndexOrThrow("anonymous")).toBoolean()
                val disabled = cursor.getString(cursor.getColumnIndexOrThrow("donttrack")).toBoolean()
                val shouldSendCrash = cursor.getString(cursor.getColumnIndexOrThrow("should_send_crash")).toBoolean()
                val state = computeTrackingState(disabled, shouldSendCrash, isUserAnonymous)
                Triple(userId, instanceId, state)
            } finally {
                cursor?.close()
            }
        }
    }

    // Re-exports the plain database into an SQLCipher-encrypted copy and swaps it in place.
    suspend fun encryptDbIfNecessary() {
        withContext(Dispatchers.IO) {
            // Does nothing unless the database is to be kept encrypted.
            if (!AppticsModule.companion.isEncryptionEnabled()) return@withContext
            SQLCipherDatabase.loadLibs(context)
            var tempFile: File? = null
            var oldDb: SQLCipherDatabase? = null
            var encryptedDb: SQLCipherDatabase? = null
            try {
                val databaseFile = context.getDatabasePath("apptics-core.db")
                if (!databaseFile.exists()) return@withContext
                // The plain database is opened without a key so that SQLCipher can read the
                // unencrypted file.
                oldDb = SQLCipherDatabase.openDatabase(databaseFile.absolutePath, "", null, 0)
                tempFile = File.createTempFile("temp", ".db", context.cacheDir)

                val dbKey = dbKey.getOrCreateKey()
                // The attach creates an empty encrypted database in the temporary file, and the
                // export then fills it with the schema and data from the open database.
                oldDb.rawExecSQL("ATTACH DATABASE '${tempFile.path}' AS encrypted KEY '$dbKey';")
                oldDb.rawExecSQL("SELECT sqlcipher_export('encrypted');")
                oldDb.rawExecSQL("DETACH DATABASE encrypted;")

                encryptedDb = SQLCipherDatabase.openDatabase(tempFile.path, dbKey, null, 0)
                // Copies the schema version so the encrypted file reports the same version as the
                // plain one.
                encryptedDb.version = oldDb.version

                // Both handles are closed before the files are deleted or renamed, so neither file
                // is still in use.
                encryptedDb.close()
                oldDb.close()

                databaseFile.delete()

                tempFile.renameTo(databaseFile)
            } catch (e: Exception) {
                e.printStackTrace()
                // On failure, any open handles are closed and the temporary copy is removed. If
                // the failure came before the delete, the original file stays in place.
                encryptedDb?.takeIf { it.isOpen }?.close()
                oldDb?.takeIf { it.isOpen }?.close()
                tempFile?.delete()
            }
        }
    }

}
