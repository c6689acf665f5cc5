/*
 * Turns a FrameLayout's layout events into channel sends. A block given the layout and listener
 * runs on Dispatchers.Main.immediate, then awaitClose suspends until the channel closes and runs
 * the SwitchAction teardown.
 */
package app.drawable

import android.widget.FrameLayout
import kotlinx.coroutines.channels.awaitClose
import dranolio.SwitchAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext

class FrameLayoutCollector(private val layout: FrameLayout) {

  suspend fun collect(producer: ProducerScope<Any>) {
    val globalLayoutListener =
        LayoutChangeListener(0, producer)
    withContext(
        Dispatchers.Main.immediate,
        FrameLayoutListenerBlock(layout, globalLayoutListener)
    )

    val frameLayout = layout
    producer.awaitClose { SwitchAction(6, frameLayout, globalLayoutListener).invoke() }
  }

}
