/*
 * Holds one half of a tracking pair: its own last result, its observer and the partner, which must
 * be assigned before the observer handles an event.
 */
package app.layout

import androidx.compose.ui.input.pointer.PointerInputFilter
import app.pointer.PointerInputProvider
import app.tracking.PointerHolder

class PairedPointerState(
    val holder: PointerHolder,
    id: String,
    val index: Int,
    val extra: Int?
) : PointerInputProvider {

    val observer = PairedPointerObserver(this)
    lateinit var pairedObserver: PairedPointerState
    var result: Boolean? = null

    override fun handler(): PointerInputFilter {
        return observer
    }
}
