package app.coroutine.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The serialized form of a [CombinedContext]: its elements, oldest first. Reading it back joins
 * them again into one context.
 */
class SerializedContext(private val elements: Array<CoroutineContext?>) : Serializable {

    private fun readResolve(): Any =
        elements.fold(EmptyCoroutineContext as CoroutineContext) { context, element ->
            if (element == null) context else context + element
        }

    companion object {
        private const val serialVersionUID: Long = 0L
    }
}
