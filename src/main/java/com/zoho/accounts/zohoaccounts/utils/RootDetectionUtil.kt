package com.zoho.accounts.zohoaccounts.utils

import android.os.Build
import java.io.File

/** Tells whether the device looks rooted: a test-keys build or an su binary on the usual paths. */
object RootDetectionUtil {
    private val suPaths = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk")

    fun isDeviceRooted(): Boolean {
        return Build.TAGS?.contains("test-keys") == true || suPaths.any { File(it).exists() }
    }
}
