package auth.signup.state

import timber.log.Timber

/**
 * Small mappings of the menu search screen's streams, chosen by [kind]:
 * - 10: logs an error of the basket summary stream;
 * - 11: whether the result list is empty;
 * - 12, 13: whether a list (selected filters, filter options) is not empty;
 * - any other kind: the number of selected filters.
 */
class EmptyScreen(private val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (kind) {
        10 -> {
            Timber.e(value as Throwable)
            Unit
        }
        11 -> (value as List<*>).isEmpty()
        12, 13 -> (value as List<*>).isNotEmpty()
        else -> (value as List<*>).size
    }
}
