package payment

/**
 * A step of the payment screen's chains, run on [presenter]. [kind] 3: once a typed tip has been
 * applied to the order, reloads the order so the shown totals include the tip; completes when the
 * order has been loaded.
 */
class PresenterStep(private val presenter: PaymentPresenter, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        3 -> presenter.reloadOrder()
        else -> throw IllegalArgumentException("Unknown payment step kind $kind")
    }
}
