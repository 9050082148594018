package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandlerFactory {
  /**
   * Built once when the object initializes; any exception while creating the async main-looper
   * handler or wrapping it becomes null, so callers must handle a null dispatcher.
   */
  @JvmField
  val mainDispatcher: HandlerDispatcher? =
      runCatching { createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher() }.getOrNull()

  @Volatile
  private var choreographer: Choreographer? = null

  @Suppress("NewApi")
  @JvmStatic
  // Async handlers: public factory on API 28+, hidden constructor before that, plain handler as fallback
  fun createHandler(looper: Looper, async: Boolean): Handler = if (async) {
    if (Build.VERSION.SDK_INT >= 28) {
      // createAsync is static, so invoke is given null as its receiver.
      Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
          .invoke(null, looper) as Handler
    } else {
      try {
        // Looks up the (Looper, Callback, boolean) constructor and passes a null callback and true
        // for async.
        Handler::class.java.getDeclaredConstructor(
            Looper::class.java,
            Handler.Callback::class.java,
            Boolean::class.javaPrimitiveType
        ).newInstance(looper, null, true)
      } catch (e: NoSuchMethodException) {
        Handler(looper)
      }
    }
  } else {
    Handler(looper)
  }
}
