package dranolio

import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import binding.FragmentDranoLioBinding
import checkin.CheckInService
import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioContract
import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioFragment
import checkin.CheckInError
import io.reactivex.SingleEmitter
import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioPresenter

/**
 * Shared no-argument callback; `switch` selects which action runs on the two captured values.
 *
 * These are the app's own cases of this lambda group. SwitchAction.kt beside this file holds the
 * group's other cases, kotlinx.serialization and Stripe internals that R8 merged in; it stays out
 * of the build (left-out.txt).
 */
class SwitchAction(val switch: Int, val first: Any?, val second: Any?) : () -> Any? {
  /**
   * Each branch casts first and second to the types that case expects, and a mismatched pair
   * throws ClassCastException. Branches ending in Unit run only for their side effects.
   */
  override fun invoke(): Any? = when (switch) {
    0 -> {
      // When there is no presenter holder, the join is silently skipped.
      val holder = (first as DranoLioFragment).presenter
      if (holder != null) {
        // Null text becomes "", so dranoLio always receives a non-null code.
        val code = (second as FragmentDranoLioBinding).etDranoLio.text?.toString().orEmpty()
        ((holder.fragment as OpenOrDranoLioFragment).presenter as OpenOrDranoLioPresenter).dranoLio(code)
      }
      Unit
    }

    1 -> {
      ((first as OpenOrDranoLioFragment).presenter as OpenOrDranoLioPresenter)
        .dranoLio((second as OpenOrDranoLioContract.StartTabError.DranoLioError).pin)
      Unit
    }

    6 -> {
      (first as FrameLayout).viewTreeObserver
        .removeOnGlobalLayoutListener(second as ViewTreeObserver.OnGlobalLayoutListener)
      Unit
    }

    7 -> {
      (first as LinearLayout).removeOnLayoutChangeListener(second as View.OnLayoutChangeListener)
      Unit
    }

    8 -> {
      val emitter = first as SingleEmitter<*>
      // A disposed emitter is skipped, since onError after disposal would go to the global RxJava
      // error handler instead of a subscriber.
      if (!emitter.isDisposed) {
        val message = (second as CheckInService).context.getString(2131886851)
        emitter.onError(CheckInError(message, true))
      }
      Unit
    }

    else -> throw IllegalArgumentException("switch $switch")
  }
}
