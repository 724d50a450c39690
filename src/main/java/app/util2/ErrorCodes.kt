@file:JvmName("ErrorCodes")

package app.util2

import app.contacts.AppException

// The Kotlin forms in which callers read the field error codes that FilterUtilsKt parses.

fun parseErrorCodes(exception: AppException): List<*> = FilterUtilsKt.parseErrorCodes(exception)

@JvmName("parseErrorCodesOf")
fun AppException.parseErrorCodes(): List<*> = FilterUtilsKt.parseErrorCodes(this)
