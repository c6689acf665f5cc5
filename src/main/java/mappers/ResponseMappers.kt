package mappers

import com.dorvono.peppersdk.model.common.ItemsListResponse
import com.dorvono.peppersdk.model.common.OperationResult
import io.reactivex.functions.Function

/**
 * Maps API responses, [kind] picking how: 21 unwraps the items of a list response (an empty list
 * when there are none); [DEFAULT] takes the id of an operation result, to poll the operation.
 */
class ResponseMappers(private val kind: Int) : Function<Any, Any> {

    override fun apply(response: Any): Any = when (kind) {
        21 -> (response as ItemsListResponse<*>).items ?: emptyList<Any>()
        else -> (response as OperationResult).id
    }

    companion object {
        @JvmField
        val DEFAULT = ResponseMappers(0)
    }
}
