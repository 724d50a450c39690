package app.coroutine.context

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * The application-wide scope for work that outlives a screen; it runs off the main thread.
 */
object AppScope : CoroutineScope by CoroutineScope(Dispatchers.IO)
