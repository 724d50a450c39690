/*
 * Gathers the helpers the SDK uses to read its own settings from app resources, describe the app
 * and device, check network and power state, and seal or sign values with keys made from the
 * client secret. Most helpers read straight from the Context with no caching. The exception is
 * getDeviceId, which creates its id once and keeps it in the "apptics-core" preferences.
 * encryptValue and decryptSessionToken share one AES-GCM layout: a 12-byte IV followed by the
 * sealed text. signRequestBody uses the same client secret as an HMAC key.
 */
package com.zoho.apptics.core

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Build
import com.zoho.apptics.core.device.DeviceOrientations
import com.zoho.apptics.core.device.DeviceType
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import android.util.Base64

/** The server the SDK talks to: the Java system property apptics.url when set, else the app's own setting. */
fun getBaseUrl(context: Context): String =
    System.getProperty("apptics.url") ?: context.getString(R.string.apptics_base_url)

/**
 * Read from the app's string resources, so each app sets these values in its own resources.
 */
fun getClientId(context: Context): String = context.getString(R.string.apptics_client_id)

fun getClientSecret(context: Context): String = context.getString(R.string.apptics_client_secret)

fun getAppVersionId(context: Context): String = context.getString(R.string.apptics_app_version_id)

fun getCurrentTime(): Long = System.currentTimeMillis()

/**
 * MODE_PRIVATE keeps the file readable only by this app's user id.
 */
fun getSharedPreferences(context: Context, fileName: String): SharedPreferences =
    context.getSharedPreferences(fileName, Context.MODE_PRIVATE)

fun getAppPackageName(context: Context): String = context.packageName

/**
 * versionName may be null in the manifest, and null is turned into "".
 */
fun getAppVersion(context: Context): String =
    context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

/**
 * versionCode is deprecated in favour of longVersionCode, which is its 64-bit form.
 */
@Suppress("DEPRECATION")
fun getAppVersionCode(context: Context): Int =
    context.packageManager.getPackageInfo(context.packageName, 0).versionCode

fun getAppIdentifier(context: Context): String = context.packageName

/**
 * The version code as text, so a version code of 42 gives the build id "42".
 */
fun getAppBuildId(context: Context): String = getAppVersionCode(context).toString()

/**
 * Tests one bit of the application flags. Any other set bits do not change the result.
 */
fun isDebuggable(context: Context): Boolean =
    (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

/**
 * Local tracking is on exactly when the app is built debuggable.
 */
fun isLocalTrackingEnabled(context: Context): Boolean = isDebuggable(context)

fun getPlatform(): String = "Android"

fun getSdkName(): String = "Android ${Build.VERSION.RELEASE}"

fun getDeviceName(context: Context): String = "${Build.MANUFACTURER} ${Build.MODEL}"

/** A random id made once and kept in the SDK's preferences. */
fun getDeviceId(context: Context): String {
    // This is the same preferences file that other SDK state can share, and the id lives under the
    // "deviceUUID" key.
    val preferences = getSharedPreferences(context, "apptics-core")
    // Only the first call creates a UUID; every later call returns the stored one. apply() writes
    // to disk in the background, but later reads in the same process already see the value.
    return preferences.getString("deviceUUID", null) ?: UUID.randomUUID().toString().also {
        preferences.edit().putString("deviceUUID", it).apply()
    }
}

/**
 * The aaid is the stored device id itself, so both functions return the same string.
 */
fun getAaid(context: Context): String = getDeviceId(context)

/**
 * The first entry of the configured locale list, in the form Locale.toString gives.
 */
fun getDeviceLocale(context: Context): String = context.resources.configuration.locales[0].toString()

/**
 * A screen size bucket of large or xlarge counts as a tablet; small and normal count as mobile.
 */
fun getDeviceType(context: Context): DeviceType =
    if ((context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) DeviceType.TABLET else DeviceType.MOBILE

/**
 * Every orientation other than landscape, including an undefined one, is reported as portrait.
 */
fun getOrientation(context: Context): DeviceOrientations =
    if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) DeviceOrientations.LANDSCAPE else DeviceOrientations.PORTRAIT

fun getScreenDensity(context: Context): Int = context.resources.displayMetrics.densityDpi

fun isNetworkConnected(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // With no active network, or no capabilities for it, the result is false without further
    // checks.
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
    // Checks only that the network claims Internet capability, not that it was validated.
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

/** 1 on Wi-Fi, 2 on a cellular network, 0 otherwise. */
fun getConnectionState(context: Context): Int {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // With no capabilities the state is 0, the same as on an unknown transport.
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return 0
    return when {
        // Wi-Fi is tested first, so a network with both transports reports 1.
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 1
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 2
        else -> 0
    }
}

/** 1 while charging, 0 otherwise. */
fun getPowerState(context: Context): Int {
    // A missing BatteryManager counts as not charging.
    val manager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
    return if (manager?.isCharging == true) 1 else 0
}

/**
 * Because encryptValue draws a fresh IV on each call, the same user id gives a different string
 * every time.
 */
fun getUserIdentifier(context: Context, userId: String): String = encryptValue(context, userId)

fun uniqueFilePrefix(): String = UUID.randomUUID().toString()

/**
 * SHA-256 turns the client secret of any length into 32 bytes, giving an AES-256 key.
 */
private fun secretKey(context: Context): SecretKeySpec =
    SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(getClientSecret(context).toByteArray()), "AES")

/** AES-GCM with a key made from the client secret: Base64 of the 12-byte IV followed by the sealed text. */
fun encryptValue(context: Context, value: String): String {
    // A fresh random 12-byte IV per call, which GCM needs so that a key is never reused with the
    // same IV.
    val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
    // 128 is the authentication tag length in bits, so each output carries a 16-byte tag.
    cipher.init(Cipher.ENCRYPT_MODE, secretKey(context), GCMParameterSpec(128, iv))
    // The IV is prepended to the sealed text. For "abc" that is 12 + 3 + 16 = 31 bytes, which is
    // 44 Base64 characters.
    return Base64.encodeToString(iv + cipher.doFinal(value.toByteArray()), Base64.NO_WRAP)
}

/**
 * Bad Base64, input shorter than the IV, a wrong key or a changed byte all throw, and each of
 * these becomes null.
 */
fun decryptSessionToken(context: Context, token: String): String? = runCatching {
    val bytes = Base64.decode(token, Base64.NO_WRAP)
    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
    // The first 12 bytes are read as the IV, matching the layout encryptValue writes.
    cipher.init(Cipher.DECRYPT_MODE, secretKey(context), GCMParameterSpec(128, bytes, 0, 12))
    // The rest is the sealed text plus its tag. doFinal checks the tag before returning the plain
    // bytes.
    String(cipher.doFinal(bytes, 12, bytes.size - 12))
}.getOrNull()

/**
 * Payloads are sealed exactly as single values are, with the same key and layout.
 */
fun encryptPayload(context: Context, payload: String): String = encryptValue(context, payload)

/** The guest user's id as the feedback upload's guestmam header carries it, sealed as the mam header is. */
fun Context.toGuestMamHeader(guestMam: String): String = encryptValue(this, guestMam)

/** HMAC-SHA256 of the body with the client secret, in Base64. */
fun signRequestBody(context: Context, body: String): String {
    val mac = Mac.getInstance("HmacSHA256")
    // The HMAC key is the raw bytes of the client secret, unlike the AES key, which is hashed
    // first.
    mac.init(SecretKeySpec(getClientSecret(context).toByteArray(), "HmacSHA256"))
    return Base64.encodeToString(mac.doFinal(body.toByteArray()), Base64.NO_WRAP)
}
