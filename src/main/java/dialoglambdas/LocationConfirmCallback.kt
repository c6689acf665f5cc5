package dialoglambdas

import com.dorvono.peppersdk.model.locations.Location
import common.ValueHolder
import io.reactivex.MaybeEmitter

/**
 * The button of the check-in location prompt that takes the offered location: the prompt's Maybe
 * emits it in a holder. [kind] names the call site.
 */
class LocationConfirmCallback(
    private val kind: Int,
    private val emitter: MaybeEmitter<Any>,
    private val location: Location,
) : () -> Unit {
    override fun invoke() {
        emitter.onSuccess(ValueHolder(location))
    }
}
