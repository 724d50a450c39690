/*
 * Moves app preferences and the local database onto encrypted storage, and supplies the database
 * password. initialize runs launchMigration, passes the password from getDbPassword to
 * LocalPortalQueries.encryptDatabase, and reports the outcome to EncryptionAnalytics. migratePrefs
 * copies one plain SharedPreferences file into an EncryptedSharedPreferences file of the same
 * name, opened by createEncryptedPrefs. The password is generated once, stored under
 * "current_db_password" and returned on later calls.
 */
package app.util2

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Base64

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import app.analytics.EncryptionAnalytics

import com.zoho.apptics.crash.AppticsNonFatals
import com.zoho.zohoflow.base.BaseApplication
import com.zoho.zohoflow.data.source.local.LocalPortalQueries

import data.store.PushPreferences

import java.security.SecureRandom

import javax.crypto.KeyGenerator

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object SecurePrefsHelper {

    @JvmStatic
    fun initialize(context: Context) {
        // encryptionCompleted runs only if all three steps return without throwing. Any exception
        // is recorded as a non-fatal and reported as a failure.
        try {
            launchMigration(context)
            LocalPortalQueries.encryptDatabase(context, getDbPassword());
            EncryptionAnalytics.INSTANCE.encryptionCompleted()

        } catch (e: Exception) {
            // log error
            AppticsNonFatals.INSTANCE.recordNonFatal(e)
            EncryptionAnalytics.INSTANCE.encryptionFailed()
        }
    }

    @JvmStatic
    private fun launchMigration(context: Context) {
        PrefsHelper.initPrefs(context)
        Prefs.clearAll(context)
        // PushPreferences init runs in a coroutine, so initialize goes on to encryptDatabase
        // without waiting for it, and exceptions inside it do not reach this try.
        GlobalScope.launch {
            PushPreferences.INSTANCE.init(context)
        }
    }

    @JvmStatic
    fun migratePrefs(context: Context, fileName: String) {
        val prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        val allData = prefs.all

        if (allData.isEmpty()) return

        // EncryptedSharedPreferences is backed by the file with this same name, so the plain
        // entries are removed before encrypted ones are written there. allData keeps the in-memory
        // copy.
        PrefsUtils.clearPreferences(prefs)

        // Access encrypted prefs
        val encryptedPrefs = try {
            createEncryptedPrefs(fileName, context)
        } catch (e: Exception) {
            // If the encrypted prefs cannot be opened, the saved entries go back into the plain
            // file and the exception still reaches the caller.
            PrefsUtils.putAll(prefs, allData)
            throw e
        }

        PrefsUtils.putAll(encryptedPrefs, allData)

    }

    private fun generatePassword(): String {
        // 1. Get the best available SecureRandom
        val secureRandom = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SecureRandom.getInstanceStrong()
        } else {
            SecureRandom()
        }

        // A 256-bit key is 32 bytes, and NO_WRAP Base64 turns it into one 44-character string
        // (ceil(32 / 3) * 4) with no line breaks.
        val keyGenerator = KeyGenerator.getInstance("AES")
        keyGenerator.init(256, secureRandom)
        val key = keyGenerator.generateKey()

        val encoded = Base64.encodeToString(key.encoded, Base64.NO_WRAP)
        return encoded
    }

    @JvmStatic
    fun getEncryptedPrefs(name: String): SharedPreferences {
        return createEncryptedPrefs(name)
    }

    @JvmStatic
    fun createEncryptedPrefs(
            name: String,
            context: Context = BaseApplication.getInstance()
    ): SharedPreferences {
        // AES256_SIV is deterministic, so a given key name always maps to the same stored entry.
        // Values use AES256_GCM.
        return EncryptedSharedPreferences.create(
                context,
                name,
                buildMasterKey(context),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * No alias is set, so each call builds the library's default master key, which every file
     * opened here shares.
     */
    private fun buildMasterKey(context: Context): MasterKey {
        return MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
    }

    @JvmStatic
    fun getDbPassword(context: Context? = null): String {
        val existingPassword = Prefs.getStringOrDefault("current_db_password", "", false, context)
        // If the password exists, return it
        if (!existingPassword.isNullOrEmpty()) {
            return existingPassword
        }
        // If not, generate a new one, store it, and return it
        val newPassword = generatePassword()
        Prefs.putString("current_db_password", newPassword, false)
        // is_encrypted is set only on this first-generation path, together with storing the new
        // password.
        Prefs.putBooleanGlobal("is_encrypted", true)
        return newPassword
    }

}
