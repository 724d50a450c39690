/*
 * Makes itself the JVM-wide default uncaught-exception handler when built, runs registered crash
 * callbacks when a thread dies, then chains to the earlier handler or kills the process.
 */
package com.zoho.apptics.core.exceptions

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class AppticsUncaughtExceptionHandler(private val previousHandler: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {

    init {
        // Creating an instance replaces the current default handler, which the caller passes in as
        // previousHandler.
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    private val callbacks = arrayListOf<AppticsCrashCallback>()
    private val mutex = Mutex()

    fun addCrashCallback(listener: AppticsCrashCallback) {
        callbacks.add(listener)
    }

    override fun uncaughtException(thread: Thread, error: Throwable) {
        // runBlocking holds the dying thread until callbacks and hand-off finish; the mutex lets
        // one crashing thread at a time run them.
        runBlocking {
            mutex.withLock {
                callbacks.forEach {
                    it.onAppCrash(thread, error)
                }
                // Hand the crash on to the previous handler, or end the process if there is none to chain to.
                if (previousHandler == null || previousHandler is AppticsUncaughtExceptionHandler) {
                    // A previous handler of this same class is treated like none, so the process
                    // ends here and its callbacks do not run.
                    android.os.Process.killProcess(android.os.Process.myPid())
                }else{
                    previousHandler.uncaughtException(thread, error)
                }
            }
        }

    }
}
