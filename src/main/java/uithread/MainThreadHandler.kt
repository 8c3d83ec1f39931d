package uithread

import android.os.Handler
import android.os.Looper

/**
 * One Handler on the main looper, to post work to the UI thread.
 */
object MainThreadHandler {
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
}
