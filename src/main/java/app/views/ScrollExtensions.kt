package app.views

import androidx.core.widget.NestedScrollView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The vertical scroll position of this view, first the current one and then one value per scroll
 * change, while collected. Collection ends the listening.
 */
fun NestedScrollView.asFlow(): Flow<Int> = callbackFlow {
    trySend(scrollY)
    setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
        trySend(scrollY)
    })
    awaitClose { setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?) }
}
