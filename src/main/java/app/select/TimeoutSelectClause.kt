/*
 * Builds a select clause that is chosen once delayMillis has elapsed. asSelectClause wraps
 * register, which either selects at once or schedules a ResumeRunnable on the select's context.
 */
package app.select

import kotlinx.coroutines.delay
import kotlinx.coroutines.selects.RegistrationFunction
import kotlinx.coroutines.selects.SelectClause0
import kotlinx.coroutines.selects.SelectClause0Impl
import kotlinx.coroutines.selects.SelectImplementation
import kotlinx.coroutines.selects.SelectInstance

class TimeoutSelectClause(private val delayMillis: Long) {
    private fun register(select: SelectInstance<*>, param: Any?) {
        // A delay of zero or below, such as -5, selects during registration without starting a
        // timer.
        if (delayMillis <= 0L) {
            select.selectInRegistrationPhase(Unit)
        } else {
            val context = (select as SelectImplementation<*>).context
            val disposable = context.delay.invokeOnTimeout(delayMillis, ResumeRunnable(select, this), context)
            // Disposing on select cancels the pending timeout if another clause wins first.
            select.disposeOnSelect(disposable)
        }
    }

    fun asSelectClause(): SelectClause0 {
        @Suppress("UNCHECKED_CAST")
        return SelectClause0Impl(this, TimeoutSelectClause::register as RegistrationFunction)
    }

    // Selects this clause once the timeout has elapsed
    private class ResumeRunnable(val select: SelectInstance<*>, val clause: TimeoutSelectClause) : Runnable {
        override fun run() {
            // trySelect does nothing if the select has already completed.
            select.trySelect(clause, Unit)
        }
    }
}
