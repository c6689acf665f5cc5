package locations

import app.api2.ErrorMapper
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Rx callbacks picked by [type]. As a Function, type 14 resumes a failed Single with the error
 * unwrapped from its HTTP exception. As a Consumer (type 18) each value goes to [block].
 */
class RxCallback(
    private val type: Int,
    private val block: ((Any?) -> Any?)? = null,
) : Function<Throwable, SingleSource<Nothing>>, Consumer<Any?> {

    override fun apply(error: Throwable): SingleSource<Nothing> = when (type) {
        14 -> Single.error(ErrorMapper.unwrapHttpError(error))
        else -> throw IllegalArgumentException("Unknown rx callback $type")
    }

    override fun accept(value: Any?) {
        checkNotNull(block) { "Rx callback $type has no consumer" }.invoke(value)
    }
}
