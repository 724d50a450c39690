/*
 * Runs a suspending block on the Main dispatcher and suspends the caller until the block finishes.
 */
package com.zoho.zohoflow.search.SearchViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class MainThreadRunner {
    companion object {
        internal suspend fun runOnMain(block: suspend () -> Unit) =
            withContext(Dispatchers.Main) {
                block()
            }
    }
}
