/*
 * Touch listener that calls the click listener at once on ACTION_DOWN, marks the view pressed and
 * schedules a PressRunnable 400 ms later on the main looper. UP or CANCEL drops that runnable and
 * clears the pressed state.
 */
package app.drawable

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import touch.PressRunnable

class PressDelayTouchListener(private val clickListener: View.OnClickListener) : View.OnTouchListener {

  private val handler = Handler(Looper.getMainLooper())
  private val longPressRunnable = PressRunnable(18, this, clickListener)
  private var pressedView: View? = null

  private val delayMillis = 400

  override fun onTouch(v: View, event: MotionEvent) = when (event.action) {
    MotionEvent.ACTION_DOWN -> true.also {
      // Removing before posting means a repeated DOWN leaves only one pending runnable.
      handler.removeCallbacks(longPressRunnable)
      handler.postDelayed(longPressRunnable, delayMillis.toLong())
      pressedView = v.apply { isPressed = true }
      clickListener.onClick(v)
    }
    MotionEvent.ACTION_UP,
    MotionEvent.ACTION_CANCEL -> true.also {
      handler.removeCallbacks(longPressRunnable)
      pressedView!!.isPressed = false
      pressedView = null
    }
    else -> false
  }

}
