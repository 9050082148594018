/*
 * Splits clicks into single and double taps: a first click schedules a delayed single-tap callback
 * on the main thread, and a second click before it runs cancels it and reports a double tap
 * instead.
 */
package app.base

import android.os.Handler
import android.os.Looper
import android.view.View

/** Tells one tap from two on the same view: a second tap within DOUBLE_TAP_MS is a double tap. */
abstract class GestureClickListener : View.OnClickListener {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Non-null exactly while a first tap waits out its delay; a third click starts a fresh cycle.
     */
    private var pendingTap: Runnable? = null

    abstract fun onSingleTap(view: View?)

    abstract fun onDoubleTap(view: View?)

    override fun onClick(view: View?) {
        val pending = pendingTap
        if (pending != null) {
            handler.removeCallbacks(pending)
            pendingTap = null
            onDoubleTap(view)
        } else {
            pendingTap = Runnable {
                pendingTap = null
                onSingleTap(view)
            }.also { handler.postDelayed(it, DOUBLE_TAP_MS) }
        }
    }

    companion object {
        const val DOUBLE_TAP_MS = 300L
    }
}
