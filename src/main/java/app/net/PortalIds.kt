@file:JvmName("PortalIds")

package app.net

/** The extension form in which Kotlin callers check a portal id (see PortalUtilsKt). */
fun String.isValidPortalId(): Boolean = PortalUtilsKt.isValidPortalId(this)
