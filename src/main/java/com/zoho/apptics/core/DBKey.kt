package com.zoho.apptics.core

import android.content.SharedPreferences
import android.util.Base64
import java.security.SecureRandom

/**
 * The key of the SDK's encrypted database: made at random once and kept in the SDK's preferences.
 */
class DBKey(private val preferences: SharedPreferences) {
    @Synchronized
    fun getOrCreateKey(): String {
        return preferences.getString("dbKey", null) ?: ByteArray(32).let {
            SecureRandom().nextBytes(it)
            Base64.encodeToString(it, Base64.NO_WRAP)
        }.also { preferences.edit().putString("dbKey", it).apply() }
    }
}
