@file:JvmName("JobsUtils")

package app.util2

import java.util.Date
import java.util.TimeZone

// The Kotlin forms (top-level and extension functions) in which the jobs and forms code calls
// the helpers that app/util2 holds as Java statics.

fun Int.getString2(): String = StringUtilsKt.getString2(this)

fun Int.getFormattedString(vararg params: Any): String = StringUtilsKt.getFormattedString(this, *params)

fun Int.isSelectType(): Boolean = FieldTypesKt.isSelectType(this)

fun Int.isDateTimeType(): Boolean = FieldTypesKt.isDateTimeType(this)

fun Int.isCountableType(): Boolean = FieldTypesKt.isCountableType(this)

fun Int.dpToPx(): Int = dpToPx(dp = this)

@JvmName("getString2Of")
fun getString2(resId: Int): String = StringUtilsKt.getString2(resId)

@JvmName("getFormattedStringOf")
fun getFormattedString(resId: Int, vararg params: Any): String = StringUtilsKt.getFormattedString(resId, *params)

@JvmName("isSelectTypeOf")
fun isSelectType(type: Int): Boolean = FieldTypesKt.isSelectType(type)

@JvmName("isDateTimeTypeOf")
fun isDateTimeType(type: Int): Boolean = FieldTypesKt.isDateTimeType(type)

@JvmName("isCountableTypeOf")
fun isCountableType(type: Int): Boolean = FieldTypesKt.isCountableType(type)

fun startOfTodayMillis(): Long = DateUtilsKt.startOfTodayMillis()

fun nowMillis(): Long = DateUtilsKt.nowMillis()

fun toDate(millis: Long): Date = DateUtilsKt.toDate(millis)

fun plusDays(date: Date, days: Int): Date = DateUtilsKt.plusDays(date, days)

fun minusDays(date: Date, days: Int): Date = DateUtilsKt.minusDays(date, days)

fun defaultFormat(): String = DateUtilsKt.defaultFormat()

fun String.formatTimestamp(format: String = defaultFormat()): String =
    DateUtilsKt.formatTimestamp(this, format, TimeZone.getDefault())

fun String.dayLabel(): String = DateUtilsKt.dayLabel(this, defaultFormat(), TimeZone.getDefault())

@JvmName("dayLabelOf")
fun dayLabel(timestamp: String): String = timestamp.dayLabel()

@JvmName("dayOnlyLabelOf")
fun dayOnlyLabel(timestamp: String, format: String): String =
    DateUtilsKt.dayOnlyLabel(timestamp, format, TimeZone.getDefault())

fun String.dayOnlyLabel(): String =
    DateUtilsKt.dayOnlyLabel(this, PrefsUtils.getCurrentOrgDateFormat(), TimeZone.getDefault())

fun String.fromHtml(): CharSequence = HtmlUtils.fromHtml(this)
