package handlers

/**
 * Success callback for a basket step whose result needs no handling; [kind] names the call site.
 * Kind 13: the priced basket after an item was added (the use case already publishes the new
 * totals), so nothing is left to do.
 */
class ReadyHandler(@JvmField val kind: Int) : (Any?) -> Any? {

    override fun invoke(result: Any?): Any? {
        when (kind) {
            13 -> Unit
            else -> throw IllegalArgumentException("ReadyHandler kind $kind")
        }
        return Unit
    }
}
