package app.errors

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Creates [Handler] instances and the dispatcher bound to the main looper.
 */
object HandlerFactory {

  @Volatile
  private var choreographer: Choreographer? = null

  /**
   * Dispatcher backed by an asynchronous handler on the main looper,
   * or null if it could not be created.
   */
  @JvmField
  val mainDispatcher: MainDispatcher? =
    runCatching {
      // Any failure, including the reflective lookups, leaves mainDispatcher null instead of
      // breaking this object's initialization.
      BiometricSupport(
        createHandler(Looper.getMainLooper(), true)
      )
    }.getOrNull()

  /**
   * Returns a [Handler] tied to the given [looper], asynchronous when [async] is set.
   */
  @JvmStatic
  fun createHandler(looper: Looper, async: Boolean): Handler {
    return when {
      !async -> Handler(looper)
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
        // From API 28 the static createAsync factory exists and is invoked through reflection.
        Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
      }

      else -> try {
        // Below API 28 the async flag is only reachable through this three-argument constructor.
        // If it is absent, a plain synchronous handler is returned.
        Handler::class.java.getDeclaredConstructor(
          Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
        ).newInstance(looper, null, true)
      } catch (e: NoSuchMethodException) {
        Handler(looper)
      }
    }
  }
}
