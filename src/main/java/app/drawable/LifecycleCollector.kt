package app.drawable

import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.Lifecycle.State
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LifecycleCollector(
  private val lifecycleOwner: Lifecycle,
  private val state: State,
  private val upstream: Flow<Any?>,
  private val collector: FlowCollector<Any?>
) {

  suspend fun collect() {
    // upstream is collected only inside the repeatOnLifecycle block, for lifecycleOwner and state.
    lifecycleOwner.repeatOnLifecycle(state) {
      upstream.collect(collector)
    }
  }

}
