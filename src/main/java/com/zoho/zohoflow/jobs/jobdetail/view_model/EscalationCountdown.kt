/*
 * Counts down from the starting milliseconds in an endless loop. On each pass it sets the model's
 * escalated flag and a due or delayed message, then waits a minute. The loop stops only when the
 * running coroutine is cancelled during delay.
 */
package com.zoho.zohoflow.jobs.jobdetail.view_model

import app.util2.DateUtilsKt.splitDuration
import kotlin.math.abs
import kotlinx.coroutines.delay

/**
 * Escalation countdown / overdue timer coroutine body of
 * [JobDetailViewModel]; refreshes the escalation state every minute.
 */
internal class EscalationCountdown(
    private val remainingMillis: Long,
    private val model: JobDetailViewModel,
) {
    suspend operator fun invoke() {
        var millis = remainingMillis
        while (true) {
            // abs lets the same split serve both the time left and the time overdue.
            val timeArray = splitDuration(abs(millis))
            // Zero counts as overdue: a start of 120000 shows due, then 60000 shows due, then 0
            // shows delayed.
            if (millis > 0) {
                model.hasJobEscalated.set(false)
                // Index 3 is the value shown as minutes; a value of one or less takes the singular
                // word.
                if (timeArray[3] > 1) {
                    model.escalationTimeString.set(
                        "Due in ${timeArray[3]} minutes"
                    )
                } else {
                    model.escalationTimeString.set(
                        "Due in ${timeArray[3]} minute"
                    )
                }
            } else {
                model.hasJobEscalated.set(true)
                if (timeArray[3] > 1) {
                    model.escalationTimeString.set(
                        "Delayed by ${timeArray[3]} minutes"
                    )
                } else {
                    model.escalationTimeString.set(
                        "Delayed by ${timeArray[3]} minute"
                    )
                }
            }
            // Steps down by a fixed minute instead of reading a clock, to match the delay below.
            millis -= 60 * 1000
            delay(60 * 1000)
        }
    }
}
