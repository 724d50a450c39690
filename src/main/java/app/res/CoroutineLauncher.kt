/*
 * Starts the given suspending block in a new coroutine on the IO dispatcher and returns at once,
 * with no handle to wait on or cancel.
 */
package app.res

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object CoroutineLauncher {
  fun launch(block: suspend () -> Unit) {
    CoroutineScope(Dispatchers.IO).launch {
      block()
    }
  }
}
