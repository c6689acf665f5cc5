/*
 * Wraps a coroutine context as a scope whose close() cancels that context's job.
 */
package app.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

class CloseableCoroutineScope(override val coroutineContext: CoroutineContext) : AutoCloseable, CoroutineScope
{

	override fun close() {
		this.coroutineContext.cancel(null)
	}
}
