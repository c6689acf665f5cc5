package app.drawable

import androidx.lifecycle.u0_2
import androidx.lifecycle.x_2
import androidx.lifecycle.y_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LifecycleCollector(
  private val lifecycleOwner: y_2,
  private val state: x_2,
  private val upstream: Flow<Any?>,
  private val collector: FlowCollector<Any?>
) {

  suspend fun collect() {
    // upstream is collected only inside the block handed to u0_2.n with lifecycleOwner and state.
    u0_2.n(lifecycleOwner, state) {
      upstream.collect(collector)
    }
  }

}
