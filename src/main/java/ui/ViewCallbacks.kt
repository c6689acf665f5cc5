package ui

import android.view.View
import app.util2.AppUtils.Companion.createPulseAnimator
import io.reactivex.functions.Action

/** Delayed actions on a view. Type 10 pulses [view] to draw the eye to it after a scroll. */
class ViewCallbacks(private val type: Int, private val view: View) : Action {
    override fun run() {
        when (type) {
            10 -> view.createPulseAnimator()
            else -> throw IllegalArgumentException("Unknown view action $type")
        }
    }
}
