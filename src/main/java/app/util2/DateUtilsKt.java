/*
 * Provides date and time helpers built on java.util.Calendar and SimpleDateFormat in the device's
 * default zone and locale: arithmetic that moves or truncates dates, parsing and formatting of
 * epoch-millisecond values (often passed as decimal strings), and localized relative labels such
 * as today, yesterday or last N days. The label methods count whole calendar days through
 * startOfTodayMillis and startOfDayMillis, while timeAgo and relativeTimeLabel count raw elapsed
 * milliseconds. The $default variants fill omitted arguments from a bit mask. Week-based results
 * depend on the organization start day read from PrefsUtils.
 */
package app.util2;

import android.content.Context;
import android.text.format.DateFormat;

import app.analytics.AnalyticsTracker;

import app.res.StringIds;

import com.zoho.zohoflow.base.BaseApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;
public abstract class DateUtilsKt {
    /** Splits a duration in milliseconds into [weeks, days, hours, minutes, seconds]. */
    public static final List<Long> splitDuration(long duration) {
        // Each unit is taken off by division, and the remainder is passed down; once a remainder
        // is zero, all smaller units are zero. Example: 90,061,000 ms gives 0 weeks, 1 day
        // (remainder 3,661,000), 1 hour (remainder 61,000), 1 minute and 1 second. A negative
        // duration shorter than a week takes the zero path and yields all zeros.
        long weekMillis = 604800000;
        long weeks = duration / weekMillis;
        long weekRemainder = duration % weekMillis;
        long days = 0L;
        long hours;
        long minutes;
        long seconds;
        if (weekRemainder > 0L) {
            long dayMillis = 86400000;
            days = weekRemainder / dayMillis;
            long dayRemainder = weekRemainder % dayMillis;
            if (dayRemainder > 0L) {
                long hourMillis = 3600000;
                hours = dayRemainder / hourMillis;
                long hourRemainder = dayRemainder % hourMillis;
                if (hourRemainder > 0L) {
                    long minuteMillis = 60000;
                    long sixty = 60;
                    // hourRemainder is below one hour, so the % 60 steps leave the values as they
                    // are. Seconds come from the sub-minute part divided by 1000, and leftover
                    // milliseconds are dropped.
                    minutes = hourRemainder / minuteMillis % sixty;
                    seconds = hourRemainder % minuteMillis / 1000 % sixty;
                } else {
                    seconds = 0L;
                    minutes = 0L;
                }
            } else {
                seconds = 0L;
                minutes = 0L;
                hours = 0L;
            }
        } else {
            seconds = 0L;
            minutes = 0L;
            hours = 0L;
        }
        return CollectionsKt.listOf(new Long[]{weeks, days, hours, minutes, seconds});
    }

    public static final long startOfTodayMillis() {
        Calendar calendar = Calendar.getInstance();
        // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so zeroing them gives
        // local midnight of the current day. The label methods subtract startOfDayMillis from this
        // to count calendar days.
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        return calendar.getTimeInMillis();
    }

    public static final String timeAgo(long millis) {
        try {
            // Units are checked largest first, and hours and minutes are taken modulo 24 and 60.
            // So 2 days 5 hours gives "2d ago" and 1 hour 59 minutes gives "1h ago". Under one
            // minute elapsed, or a future millis with negative elapsed time, reaches the fallback
            // text.
            long elapsed = new Date().getTime() - millis;
            long dayMillis = 86400000;
            long hours = (elapsed / 3600000) % 24;
            long days = elapsed / dayMillis;
            long minuteMillis = 60000;
            long minutes = (elapsed / minuteMillis) % 60;
            if (days > 0) {
                return days + "d ago";
            } else if (hours > 0) {
                return hours + "h ago";
            } else if (minutes > 0) {
                return minutes + "m ago";
            }
        } catch (Exception e) {
        }
        return "few seconds ago";
    }

    public static final Date startOfWeek() {
        Calendar calendar = Calendar.getInstance();
        int currentOrgStartDay = PrefsUtils.getCurrentOrgStartDay();
        // Setting the first day of the week before DAY_OF_WEEK (field 7) makes Calendar resolve
        // the org's start weekday within the current week as the org defines it. The start day is
        // expected as a Calendar weekday value from 1 to 7. The time of day is left as now;
        // startOfWeekOf and the range builder truncate it.
        calendar.setFirstDayOfWeek(currentOrgStartDay);
        calendar.set(7, currentOrgStartDay);
        Date time = calendar.getTime();
        return time;
    }

    public static final Date minusDays(Date date, int days) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        // Field 5 is DAY_OF_MONTH. add() carries into month and year, so subtracting 3 days from
        // the 2nd lands in the previous month. A negative days argument moves forward instead.
        instance.add(5, -days);
        Date time = instance.getTime();
        return time;
    }

    public static final Date minusMonths(Date date, int months) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        // Field 2 is MONTH. add() clamps the day to the target month's length, so the 31st minus
        // one month lands on the 30th when the earlier month has 30 days.
        instance.add(2, -months);
        Date time = instance.getTime();
        return time;
    }

    public static final Date plusDays(Date date, int days) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        instance.add(5, days);
        Date time = instance.getTime();
        return time;
    }

    public static final Date plusMonths(Date date, int months) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        instance.add(2, months);
        Date time = instance.getTime();
        return time;
    }

    public static final Date endOfDay(Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        // Sets the last millisecond of the local day, 23:59:59.999, so a range ending here
        // includes every instant of that day.
        instance.set(11, 23);
        instance.set(12, 59);
        instance.set(13, 59);
        instance.set(14, 999);
        Date time = instance.getTime();
        return time;
    }

    /**
     * Gives the same result as startOfDayOf, and dateRangeForFilter uses the two interchangeably.
     */
    public static final Date startOfDay(Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        Date time = instance.getTime();
        return time;
    }

    public static final Date startOfMonth(Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        // Only the day is reset to 1 here; startOfDayOf then zeroes the time, giving local
        // midnight of the month's first day.
        instance.set(5, 1);
        Date time = instance.getTime();
        return startOfDayOf(time);
    }

    public static final Date startOfWeekOf(Date date) {
        Calendar instance = Calendar.getInstance();
        int currentOrgStartDay = PrefsUtils.getCurrentOrgStartDay();
        instance.setTime(date);
        instance.setFirstDayOfWeek(currentOrgStartDay);
        // Uses the same weekday resolution as startOfWeek but relative to the given date, then
        // truncates to midnight. dateRangeForFilter uses it to snap a date shifted by seven days
        // back onto the org's week start.
        instance.set(7, currentOrgStartDay);
        Date time = instance.getTime();
        return startOfDayOf(time);
    }

    public static final String toIsoString(long millis) {
        // Mask 2 keeps the explicit pattern and uses the default zone. Z renders the zone offset
        // as a sign and four digits, such as +0000.
        return formatMillisDefaults$default(millis, "yyyy-MM-dd'T'HH:mm:ssZ", (TimeZone) null, 2, (Object) null);
    }

    public static final String toIsoFromMillisString(String value) {
        // Throws NumberFormatException if value is not a decimal long.
        return toIsoString(Long.parseLong(value));
    }

    public static final Date toDate(long millis) {
        return new Date(millis);
    }

    public static final Date parseDate(String value, String format, TimeZone timeZone) throws ParseException {
        // The default locale affects month and day names in the pattern, and the zone decides
        // which instant a text without an offset maps to. parse throws ParseException when no
        // leading part of value matches the pattern.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        simpleDateFormat.setTimeZone(timeZone);
        Date parse = simpleDateFormat.parse(value);
        return parse;
    }

    public static final long parseMillis(String value, String format, TimeZone timeZone) throws ParseException {
        return parseDate(value, format, timeZone).getTime();
    }

    public static long parseMillisDefaults$default(String value, String format, TimeZone timeZone, int mask, Object marker) throws ParseException {
        // Bit 1 of mask replaces format with defaultFormat (org date pattern plus time pattern),
        // and bit 2 replaces timeZone with the device default; marker is ignored. The other format
        // and time zone $default methods use the same bit layout, though some substitute a
        // different default pattern.
        if ((mask & 1) != 0) {
            format = defaultFormat();
        }
        if ((mask & 2) != 0) {
            timeZone = TimeZone.getDefault();
        }
        return parseMillis(value, format, timeZone);
    }

    public static final String formatMillis(long millis, String format, TimeZone timeZone) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        simpleDateFormat.setTimeZone(timeZone);
        // DateFormat.format(Object) accepts a Number as epoch milliseconds, so the Long is
        // formatted directly.
        return simpleDateFormat.format(Long.valueOf(millis)).toString();
    }

    public static String formatMillisDefaults$default(long millis, String format, TimeZone timeZone, int mask, Object marker) {
        if ((mask & 1) != 0) {
            format = defaultFormat();
        }
        if ((mask & 2) != 0) {
            timeZone = TimeZone.getDefault();
        }
        return formatMillis(millis, format, timeZone);
    }

    public static final boolean isToday(String value) {
        // Compares how long ago value was with the milliseconds since local midnight. Example: at
        // 10:00 local, millisOfDayUtc is 36,000,000; a value from 09:00 is 3,600,000 old and
        // counts, while one from 23:00 the night before is 39,600,000 old and does not. A future
        // value has a negative age and also counts.
        return new Date().getTime() - Long.parseLong(value) <= millisOfDayUtc();
    }

    public static final boolean isWithinYesterday(String value) {
        // Shifting now back one day makes this true for any value at or after yesterday's local
        // midnight, so today's values and future values pass as well.
        return new Date().getTime() - ((long) 86400000) - Long.parseLong(value) <= millisOfDayUtc();
    }

    public static final Date startOfDayOf(Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        Date time = instance.getTime();
        return time;
    }

    public static final Date endOfMonth(Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        // getActualMaximum(5) is the month's real length, 28 to 31, so a leap-year February ends
        // on the 29th; endOfDay then moves to 23:59:59.999.
        instance.set(5, instance.getActualMaximum(5));
        Date time = instance.getTime();
        return endOfDay(time);
    }

    /** Milliseconds elapsed since local midnight, including zone and DST offsets. */
    public static final long millisOfDayUtc() {
        Calendar instance = Calendar.getInstance();
        // Fields 15 and 16 are ZONE_OFFSET and DST_OFFSET. Adding them to UTC epoch millis gives
        // local wall-clock millis, and the modulo keeps the part within one day. Example: a zone
        // offset of 19,800,000 and a UTC time of day of 72,000,000 give 91,800,000 % 86,400,000 =
        // 5,400,000, which is 01:30 local.
        long zoneOffset = (long) instance.get(15);
        long dstOffset = (long) instance.get(16);
        return (instance.getTimeInMillis() + zoneOffset + dstOffset) % ((long) 86400000);
    }

    public static final String formatTimestamp(String value, String format, TimeZone timeZone) {
        // value must be decimal epoch milliseconds; otherwise Long.parseLong throws
        // NumberFormatException.
        return formatMillis(Long.parseLong(value), format, timeZone);
    }

    public static String formatTimestampDefaults$default(String value, String format, TimeZone timeZone, int mask, Object marker) {
        if ((mask & 1) != 0) {
            format = defaultFormat();
        }
        if ((mask & 2) != 0) {
            timeZone = TimeZone.getDefault();
        }
        return formatTimestamp(value, format, timeZone);
    }

    public static final String relativeDateLabel(String value, String format, TimeZone timeZone) {
        String label;
        // The formatted timestamp is computed before any branching, so an unparsable value throws
        // here, even for values that would get a bucket label.
        String formatTimestamp = formatTimestamp(value, format, timeZone);
        long todayStart = startOfTodayMillis();
        // days counts calendar days between today and value's day through their local midnights:
        // positive means past, negative means future. Example: a value from three days ago gives 3
        // and a label built from LAST, " 7 " and DAYS; one five days ahead gives -5 and goes to
        // relativeFutureLabel.
        long days = (todayStart - startOfDayMillis(value)) / ((long) 86400000);
        if (days == 0) {
            label = StringUtilsKt.getString(StringIds.TODAY);
        } else if (days == 1) {
            label = StringUtilsKt.getString(StringIds.YESTERDAY);
        } else if (2 <= days && days < 8) {
            label = StringUtilsKt.getString(StringIds.LAST) + " 7 " + StringUtilsKt.getString(StringIds.DAYS);
        } else {
            if (8 <= days && days < 31) {
                label = StringUtilsKt.getString(StringIds.LAST) + " 30 " + StringUtilsKt.getString(StringIds.DAYS);
            } else {
                if (31 <= days && days < 61) {
                    label = StringUtilsKt.getString(StringIds.LAST) + " 60 " + StringUtilsKt.getString(StringIds.DAYS);
                } else {
                    if (61 <= days && days < 91) {
                        label = StringUtilsKt.getString(StringIds.LAST) + " 90 " + StringUtilsKt.getString(StringIds.DAYS);
                    } else if (PortalUtilsKt.isGreaterOrEqualLong(days, 91)) {
                        label = StringUtilsKt.getString(StringIds.OVER) + " 90 " + StringUtilsKt.getString(StringIds.DAYS);
                    } else if (PortalUtilsKt.isLessLong(days, 0)) {
                        label = relativeFutureLabel(days);
                    } else {
                        label = formatTimestamp.toString();
                    }
                }
            }
        }
        return label;
    }

    public static String relativeDateLabelDefaults$default(String value, String format, TimeZone timeZone, int mask, Object marker) {
        // Unlike most defaults here, bit 1 substitutes the org date pattern alone, without a time
        // part.
        if ((mask & 1) != 0) {
            format = PrefsUtils.getCurrentOrgDateFormat();
        }
        if ((mask & 2) != 0) {
            timeZone = TimeZone.getDefault();
        }
        return relativeDateLabel(value, format, timeZone);
    }

    public static final String relativeTimestampLabel(String value) {
        // Mask 3 sets both bits, so the org date-and-time pattern and the device zone are used.
        return relativeTimeLabelDefaults$default(value, (String) null, (TimeZone) null, 3, (Object) null);
    }

    public static final String relativeTimeLabel(String value, String format, TimeZone timeZone) {
        try {
            String formatTimestamp = formatTimestamp(value, format, timeZone);
            // The time-only pattern follows the device's 12 or 24-hour setting through the
            // application context.
            String formattedTime = formatTimestamp(value, timePatternDefault$default((Context) null, 1, (Object) null), timeZone);
            Date date = new Date();
            // Unlike dayLabel, this counts 24-hour spans back from now rather than calendar days.
            // 24 to 47 hours ago gives days 1 (yesterday), and 48 hours or more falls through to
            // the full formatted timestamp.
            long elapsed = date.getTime() - Long.parseLong(value);
            long minutes = (elapsed / ((long) 60000)) % ((long) 60);
            long hours = (elapsed / ((long) 3600000)) % ((long) 24);
            long days = elapsed / ((long) 86400000);
            // For future values, less than 24 hours ahead reads as today with the time, and 24 to
            // 47 hours ahead as tomorrow. Values further ahead get the formatted timestamp.
            if (elapsed < 0) {
                if (Math.abs(days) == 0) {
                    return StringUtilsKt.getString(StringIds.TODAY) + ", " + formattedTime;
                }
                if (days == -1) {
                    return StringUtilsKt.getString(StringIds.TOMORROW) + ", " + formattedTime;
                }
            } else if (days <= 1) {
                if (days == 1) {
                    String string = StringUtilsKt.getString(StringIds.YESTERDAY);
                    return string + ", " + formattedTime;
                }
                // With days 0, hours and then minutes are checked. Example: 90 minutes elapsed
                // gives hours 1 and the one-hour text; 10 minutes gives hours 0, minutes 10 and
                // MINUTES_AGO with 10; under a minute gives JUST_NOW.
                if (hours == 1) {
                    return StringUtilsKt.getFormattedString(StringIds.HOURS_AGO, "one hour");
                }
                if (2 <= hours && hours < 24) {
                    return StringUtilsKt.getFormattedString(StringIds.HOURS_AGO, hours + " hours");
                } else if (minutes == 0) {
                    return StringUtilsKt.getString(StringIds.JUST_NOW);
                } else {
                    if (minutes == 1) {
                        return StringUtilsKt.getFormattedString(StringIds.MINUTE_AGO, 1);
                    } else if (minutes < 60) {
                        return StringUtilsKt.getFormattedString(StringIds.MINUTES_AGO, minutes);
                    }
                }
            }
            return formatTimestamp;
        } catch (Exception e) {
            // Any failure, such as a non-numeric value, is logged to AnalyticsTracker and reported
            // as just now instead of being thrown.
            AnalyticsTracker.logException(e);
            return StringUtilsKt.getString(StringIds.JUST_NOW);
        }
    }

    public static String relativeTimeLabelDefaults$default(String value, String format, TimeZone timeZone, int mask, Object marker) {
        if ((mask & 1) != 0) {
            format = defaultFormat();
        }
        if ((mask & 2) != 0) {
            timeZone = TimeZone.getDefault();
        }
        return relativeTimeLabel(value, format, timeZone);
    }

    public static final String relativeDayLabel(String value) {
        // Mask 3 uses the default date-and-time pattern and the device zone.
        return dayLabelDefaults$default(value, (String) null, (TimeZone) null, 3, (Object) null);
    }

    public static final String dayLabel(String value, String format, TimeZone timeZone) {
        String formatTimestamp = formatTimestamp(value, format, timeZone);
        String formattedTime = formatTimestamp(value, timePatternDefault$default((Context) null, 1, (Object) null), timeZone);
        long todayStart = startOfTodayMillis();
        // Uses the same calendar-day count as relativeDateLabel. Only -1, 0 and 1 get a word plus
        // the time; every other day gets the full formatted timestamp.
        long days = (todayStart - startOfDayMillis(value)) / ((long) 86400000);
        if (days == 0) {
            String string = StringUtilsKt.getString(StringIds.TODAY);
            return string + ", " + formattedTime;
        } else if (days == -1) {
            String string2 = StringUtilsKt.getString(StringIds.TOMORROW);
            return string2 + ", " + formattedTime;
        } else if (days != 1) {
            return formatTimestamp;
        } else {
            String string3 = StringUtilsKt.getString(StringIds.YESTERDAY);
            return string3 + ", " + formattedTime;
        }
    }

    public static String dayLabelDefaults$default(String value, String format, TimeZone timeZone, int mask, Object marker) {
        if ((mask & 1) != 0) {
            format = defaultFormat();
        }
        if ((mask & 2) != 0) {
            timeZone = TimeZone.getDefault();
        }
        return dayLabel(value, format, timeZone);
    }

    public static final String shortDayLabel(String value, String format) {
        // Mask 2 keeps the caller's format and only defaults the zone.
        return dayOnlyLabelDefaults$default(value, format, (TimeZone) null, 2, (Object) null);
    }

    public static final String dayOnlyLabel(String value, String format, TimeZone timeZone) {
        String formatTimestamp = formatTimestamp(value, format, timeZone);
        // Uses the same day count as dayLabel but returns the word alone, without a time.
        long days = (startOfTodayMillis() - startOfDayMillis(value)) / ((long) 86400000);
        if (days == 0) {
            return StringUtilsKt.getString(StringIds.TODAY);
        }
        if (days == -1) {
            return StringUtilsKt.getString(StringIds.TOMORROW);
        }
        return days == 1 ? StringUtilsKt.getString(StringIds.YESTERDAY) : formatTimestamp;
    }

    public static String dayOnlyLabelDefaults$default(String value, String format, TimeZone timeZone, int mask, Object marker) {
        if ((mask & 1) != 0) {
            // Bit 1 defaults to the org date pattern alone, matching the date-only output.
            format = PrefsUtils.getCurrentOrgDateFormat();
        }
        if ((mask & 2) != 0) {
            timeZone = TimeZone.getDefault();
        }
        return dayOnlyLabel(value, format, timeZone);
    }

    public static final long nowMillis() {
        return System.currentTimeMillis();
    }

    public static final String nowMillisString() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static final String fullDateLabel() {
        // Returns a pattern, not formatted text: the org date pattern, a comma and the device time
        // pattern, which defaultFormat hands on to SimpleDateFormat.
        return PrefsUtils.getCurrentOrgDateFormat() + ", " + timePatternDefault$default((Context) null, 1, (Object) null);
    }

    public static final Date todayDate() {
        Date time = Calendar.getInstance().getTime();
        return time;
    }

    public static final String defaultFormat() {
        return fullDateLabel();
    }

    public static final long startOfDayMillis(String value) {
        Calendar instance = Calendar.getInstance();
        // Gives local midnight of value's day. Subtracting it from startOfTodayMillis and dividing
        // by 86,400,000 is how the label methods count calendar days.
        instance.setTimeInMillis(Long.parseLong(value));
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        return instance.getTimeInMillis();
    }

    public static final String timeFormatPattern(Context context) {
        // "hh:mm aaa" is the 12-hour clock with an AM/PM marker; the choice follows the user's
        // system 24-hour setting.
        return DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm aaa";
    }

    public static String timePatternDefault$default(Context context, int mask, Object marker) {
        if ((mask & 1) != 0) {
            // Bit 1 substitutes the application instance as the context, so callers without a
            // Context can still get the pattern.
            context = BaseApplication.getInstance();
        }
        return timeFormatPattern(context);
    }

    public static final String relativeFutureLabel(long days) {
        // days is negative for future dates, with -1 meaning tomorrow. Example: -5 falls in -7 to
        // -2 and reads as next 7 days; -45 falls in -60 to -31 and reads as next 60 days.
        if (days == -1) {
            return StringUtilsKt.getString(StringIds.TOMORROW);
        }
        if (-7 <= days && days < -1) {
            return StringUtilsKt.getString(StringIds.NEXT) + " 7 " + StringUtilsKt.getString(StringIds.DAYS);
        }
        if (-30 <= days && days < -7) {
            return StringUtilsKt.getString(StringIds.NEXT) + " 30 " + StringUtilsKt.getString(StringIds.DAYS);
        }
        if (-60 <= days && days < -30) {
            return StringUtilsKt.getString(StringIds.NEXT) + " 60 " + StringUtilsKt.getString(StringIds.DAYS);
        }
        if (-90 <= days && days < -60) {
            return StringUtilsKt.getString(StringIds.NEXT) + " 90 " + StringUtilsKt.getString(StringIds.DAYS);
        }
        // Remaining values are checked against -91 by PortalUtilsKt; matches read as in 90 days,
        // and anything else gets LATER.
        return PortalUtilsKt.isLessOrEqualLong(days, -91) ? StringUtilsKt.getString(StringIds.IN) + " 90 " + StringUtilsKt.getString(StringIds.DAYS) : StringUtilsKt.getString(StringIds.LATER);
    }

    /** Returns the start and end millis for a named date filter; dateOnly uses start of day for both ends. */
    public static final Pair dateRangeForFilter(String filterString, boolean dateOnly) {
        // todayDate is reused as the range start. For an unknown filter, both ends stay at the
        // current instant without truncation. Filter names are matched as exact English strings,
        // and a null filter throws NullPointerException from the String switch.
        Date todayDate = todayDate();
        Date endDate;
        switch (filterString) {
            case "Last month": {
                Date minusMonths = minusMonths(todayDate(), 1);
                // With dateOnly, the end is also truncated to midnight, so the range names days
                // instead of covering their last millisecond. startOfDay and startOfDayOf give the
                // same result, so the start is unaffected by the flag.
                if (dateOnly) {
                    todayDate = startOfDay(startOfMonth(minusMonths));
                } else {
                    todayDate = startOfDayOf(startOfMonth(minusMonths));
                }
                if (dateOnly) {
                    endDate = startOfDay(endOfMonth(minusMonths));
                } else {
                    endDate = endOfDay(endOfMonth(minusMonths));
                }
                break;
            }
            case "Next week": {
                if (dateOnly) {
                    // Adds seven days to this week's start and snaps back to the org week start at
                    // midnight. The end is six days later, so the range spans seven days.
                    todayDate = startOfDay(startOfWeekOf(plusDays(startOfWeek(), 7)));
                } else {
                    todayDate = startOfDayOf(startOfWeekOf(plusDays(startOfWeek(), 7)));
                }
                if (dateOnly) {
                    endDate = startOfDay(plusDays(todayDate, 6));
                } else {
                    endDate = endOfDay(plusDays(todayDate, 6));
                }
                break;
            }
            case "Tomorrow": {
                Date plusDays = plusDays(todayDate(), 1);
                if (dateOnly) {
                    todayDate = startOfDayOf(plusDays);
                } else {
                    todayDate = startOfDayOf(plusDays);
                }
                if (dateOnly) {
                    endDate = startOfDay(plusDays);
                } else {
                    endDate = endOfDay(plusDays);
                }
                break;
            }
            case "Next month": {
                Date plusMonths = plusMonths(todayDate(), 1);
                if (dateOnly) {
                    todayDate = startOfDay(startOfMonth(plusMonths));
                } else {
                    todayDate = startOfDayOf(startOfMonth(plusMonths));
                }
                if (dateOnly) {
                    endDate = startOfDay(endOfMonth(plusMonths));
                } else {
                    endDate = endOfDay(endOfMonth(plusMonths));
                }
                break;
            }
            case "Last week": {
                // Starts seven days before this week's start; startOfWeek's time of day is
                // discarded when the start is truncated.
                Date minusDays = minusDays(startOfWeek(), 7);
                if (dateOnly) {
                    todayDate = startOfDay(minusDays);
                } else {
                    todayDate = startOfDayOf(minusDays);
                }
                if (dateOnly) {
                    endDate = startOfDay(plusDays(minusDays, 6));
                } else {
                    endDate = endOfDay(plusDays(minusDays, 6));
                }
                break;
            }
            case "This month": {
                Date currentDate = todayDate();
                if (dateOnly) {
                    todayDate = startOfDay(startOfMonth(currentDate));
                } else {
                    todayDate = startOfDayOf(startOfMonth(currentDate));
                }
                if (dateOnly) {
                    endDate = startOfDay(endOfMonth(currentDate));
                } else {
                    endDate = endOfDay(endOfMonth(currentDate));
                }
                break;
            }
            case "Today": {
                Date currentDate = todayDate();
                if (dateOnly) {
                    todayDate = startOfDay(currentDate);
                } else {
                    todayDate = startOfDayOf(currentDate);
                }
                if (dateOnly) {
                    endDate = startOfDay(currentDate);
                } else {
                    endDate = endOfDay(currentDate);
                }
                break;
            }
            case "Yesterday": {
                Date minusDays = minusDays(todayDate(), 1);
                if (dateOnly) {
                    todayDate = startOfDay(minusDays);
                } else {
                    todayDate = startOfDayOf(minusDays);
                }
                if (dateOnly) {
                    endDate = startOfDay(minusDays);
                } else {
                    endDate = endOfDay(minusDays);
                }
                break;
            }
            case "Next 3 days": {
                // Starts tomorrow, not today: tomorrow plus two days gives three full days.
                Date plusDays = plusDays(todayDate(), 1);
                if (dateOnly) {
                    todayDate = startOfDay(plusDays);
                } else {
                    todayDate = startOfDayOf(plusDays);
                }
                if (dateOnly) {
                    endDate = startOfDay(plusDays(plusDays, 2));
                } else {
                    endDate = endOfDay(plusDays(plusDays, 2));
                }
                break;
            }
            case "This week": {
                Date weekStart = startOfWeek();
                if (dateOnly) {
                    todayDate = startOfDay(weekStart);
                } else {
                    todayDate = startOfDayOf(weekStart);
                }
                if (dateOnly) {
                    endDate = startOfDay(plusDays(weekStart, 6));
                } else {
                    endDate = endOfDay(plusDays(weekStart, 6));
                }
                break;
            }
            case "Last 3 days": {
                // Includes today: two days back through today is three days.
                Date currentDate = todayDate();
                if (dateOnly) {
                    todayDate = startOfDay(minusDays(currentDate, 2));
                } else {
                    todayDate = startOfDayOf(minusDays(currentDate, 2));
                }
                if (dateOnly) {
                    endDate = startOfDay(currentDate);
                } else {
                    endDate = endOfDay(currentDate);
                }
                break;
            }
            case "Last 7 days": {
                // Six days back through today gives seven days.
                Date currentDate = todayDate();
                if (dateOnly) {
                    todayDate = startOfDay(minusDays(currentDate, 6));
                } else {
                    todayDate = startOfDayOf(minusDays(currentDate, 6));
                }
                if (dateOnly) {
                    endDate = startOfDay(currentDate);
                } else {
                    endDate = endOfDay(currentDate);
                }
                break;
            }
            case "Last 30 days": {
                // Twenty-nine days back through today gives thirty days.
                Date currentDate = todayDate();
                if (dateOnly) {
                    todayDate = startOfDay(minusDays(currentDate, 29));
                } else {
                    todayDate = startOfDayOf(minusDays(currentDate, 29));
                }
                if (dateOnly) {
                    endDate = startOfDay(currentDate);
                } else {
                    endDate = endOfDay(currentDate);
                }
                break;
            }
            default:
                endDate = todayDate;
                break;
        }
        // Returned as a Pair of boxed Long epoch millis, start first.
        return new Pair(todayDate.getTime(), endDate.getTime());
    }
}
