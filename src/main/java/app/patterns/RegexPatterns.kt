package app.patterns

import android.util.Patterns
import java.util.regex.Pattern

/** The patterns that forms check email addresses and phone numbers against. */
object RegexPatterns {
    val EMAIL: Pattern = Patterns.EMAIL_ADDRESS
    val emailPattern: Pattern = EMAIL
    /** One entry of a comma-separated email list. */
    val EMAIL_LIST_ENTRY: Pattern = EMAIL
    val phonePattern: Pattern = Patterns.PHONE
}
