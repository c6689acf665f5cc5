/*
 * Feeds a ProducerScope from a listener set up on a LinearLayout. The call stays suspended in
 * awaitClose for the life of the channel, so the caller's producer lives as long as this call.
 */
package app.drawable

import android.widget.LinearLayout
import app.basket.suggestions.LayoutChangeListener
import kotlinx.coroutines.channels.awaitClose
import dranolio.SwitchAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext

class LinearLayoutCollector(private val layout: LinearLayout) {

  suspend fun collect(producer: ProducerScope<Any>) {
    val onLayoutChangeListener = LayoutChangeListener(1, producer)

    // Main.immediate runs the block without a dispatch when the caller is already on the main
    // thread.
    withContext(
        Dispatchers.Main.immediate,
        BillMainView(layout, onLayoutChangeListener)
    )

    val linearLayout = layout

    producer.awaitClose {
        // Runs once the channel is closed, removing the listener from the layout.
        SwitchAction(7, linearLayout, onLayoutChangeListener).invoke()
    }
  }

}
