package checkout

import app.analytics.AnalyticsTracker
import app.model.PaymentType

/**
 * The checkout's payment analytics: an event is started from its name, given its details (such
 * as [Event.withPaymentType]) and reported through [AnalyticsTracker].
 */
object CheckoutAnalytics {

    /** Name of the event reported when the buyer pays at checkout. */
    const val client: String = "Checkout_Payment"

    /** An event being built: its name and the parameters gathered so far. */
    class Event(val name: String, val params: List<Pair<String, Any?>> = emptyList()) {

        /** This event, also telling how the order is paid. */
        fun withPaymentType(type: PaymentType): Event = Event(name, params + ("payment_type" to type.name))
    }

    /**
     * Reports the event [name] with what [build] adds to it. With [asScreen] true it is tracked as
     * a screen view instead, which carries no parameters.
     */
    fun logEvent(name: String, asScreen: Boolean, build: (Event) -> Event) {
        val event = build(Event(name))
        if (asScreen) {
            AnalyticsTracker.trackScreen(event.name)
        } else {
            AnalyticsTracker.logEvent(event.name, *event.params.toTypedArray())
        }
    }
}
