package app.gallanix

import com.dorvono.peppersdk.model.order.OrderV4
import timber.log.Timber

/**
 * Error branch of the recent order subscription; it only logs.
 */
class RecentOrderMapper : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Timber.e(t, "Failed to extract recent order items")
    }

    /**
     * The step of the split-equally bill presenter ([bill.BillPresenter]) this mapper stands for,
     * or -1 for the recent order error logger above.
     */
    var kind: Int = -1
        private set

    /** The recent order error logger. */
    constructor()

    constructor(kind: Int) : this() {
        this.kind = kind
    }

    /**
     * The split-equally steps, chosen by [kind]: 3 gives the balance left on the order (the amount
     * to split), 4 and 5 the number of shares paid and the number of shares as the screen shows
     * them, 7 the shares the order is already split into (null, when it is not split yet, fails
     * the stream so that its fallback of one share is used), and 8 logs that failure.
     */
    fun map(value: Any?): Any? = when (kind) {
        3 -> (value as OrderV4).totals?.balance ?: 0.0
        4, 5 -> (value as Int).toString()
        7 -> (value as OrderV4).splitCovers
        8 -> {
            Timber.e(value as Throwable, "Failed to read the bill's split")
            Unit
        }
        else -> invoke(value as Throwable)
    }
}

/** Runs the step of a kind-built [RecentOrderMapper] on [value] (see [RecentOrderMapper.map]). */
operator fun RecentOrderMapper.invoke(value: Any?): Any? = map(value)
