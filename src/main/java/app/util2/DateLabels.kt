@file:JvmName("DateLabels")

package app.util2

// The Kotlin forms in which callers read the date labels that DateUtilsKt holds as Java statics.

fun String.relativeTimeLabel(): String = DateUtilsKt.relativeTimestampLabel(this)

fun String.relativeTimeLabelDefaults(): String = DateUtilsKt.relativeTimestampLabel(this)
