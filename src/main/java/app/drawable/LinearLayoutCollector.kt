package app.drawable

import android.widget.LinearLayout
import app.basket.suggestions.LayoutChangeListener
import Bf.e_2
import dranolio.SwitchAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext

class LinearLayoutCollector(private val layout: LinearLayout) {

  suspend fun collect(producer: ProducerScope<Any>) {
    val onLayoutChangeListener = LayoutChangeListener(1, producer)

    // The layout-change listener must be attached on the main thread. Immediate dispatch avoids a
    // re-post when already on it.
    withContext(
        Dispatchers.Main.immediate,
        BillMainView(layout, onLayoutChangeListener)
    )

    val linearLayout = layout

    // The same listener instance is passed on with the layout.
    e_2.f(
        producer,
        SwitchAction(7, linearLayout, onLayoutChangeListener)
    )
  }

}
