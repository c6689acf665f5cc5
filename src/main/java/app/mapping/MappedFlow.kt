package app.mapping

import app.session.Product
import com.dorvono.peppersdk.model.users.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [upstream] with each value mapped by [kind]: 1 a user's display name (first and last name), 2
 * the user's primary identifier shown as the email, 3 a product's variants. A null user maps to
 * null.
 */
class MappedFlow(private val upstream: Flow<Any?>, private val kind: Int) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect { collector.emit(map(it)) }
    }

    private fun map(value: Any?): Any? = when (kind) {
        1 -> (value as User?)?.let { listOfNotNull(it.firstName, it.lastName).joinToString(" ") }
        2 -> (value as User?)?.primaryIdentifier
        3 -> (value as Product).variants
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
