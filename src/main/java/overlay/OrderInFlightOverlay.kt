package overlay

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.checkout.flow.ViewClickHandler
import com.dorvono.peppersdk.model.order.OrderV4

/**
 * The bar over the home screen that shows an order still in progress. Tapping it reports that
 * order to [listener].
 */
class OrderInFlightOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** Told which order the user tapped. */
    interface Listener {
        fun onOrderTapped(order: OrderV4)
    }

    lateinit var listener: Listener

    /** Shows the overlay for [order], or hides it when there is none. */
    fun show(order: OrderV4?) {
        isVisible = order != null
        setOnClickListener(order?.let { ViewClickHandler(18, this, it) })
    }
}
