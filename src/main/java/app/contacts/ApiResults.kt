@file:JvmName("ApiResults")

package app.contacts

// The extension forms in which Kotlin callers read an ApiResult (see ApiResultKt).

fun <T> ApiResult<out T>.getOrThrow(): T = ApiResultKt.getOrThrow(this)

fun <T> ApiResult<out T>.getOrDefault(defaultValue: T): T = ApiResultKt.getOrDefault(this, defaultValue)

fun <T> ApiResult<out T>.fold(defaultValue: T, errorActions: (AppException) -> Unit): T =
    ApiResultKt.fold(this, defaultValue, errorActions)

fun <T> ApiResult<out T>.runOnFailure(block: () -> Unit): T = ApiResultKt.runOnFailure(this, block)
