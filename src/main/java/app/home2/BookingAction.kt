/*
 * Turns a tap on a booking call-to-action into an action chosen by kind. For kinds 0 and 1, it
 * logs an analytics event and requires sign-in. It then fetches orders for the matching ButtonType
 * and subscribes BookingUrlHandler and CtaResultHandler to the result. Kind 2 fills placeholders
 * in argument and opens the result as a URL. Any other kind opens argument as a location.
 */
package app.home2

import app.analytics.AnalyticsTracker
import io.reactivex.rxkotlin.addTo
import app.ext.subscribeWithError
import types.ButtonType

/**
 * argument is used differently by each kind: it goes to BookingUrlHandler for 0 and 1, is a URL
 * template for 2, and is a location otherwise.
 */
class BookingAction(private val host: ModuleActionHandler, private val argument: String, private val kind: Int) :
    () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                AnalyticsTracker.logEvent("CTA_Book_Table_Click")
                val isLoggedIn = host.sessionStore.isLoggedIn
                if (!isLoggedIn) {
                    host.navigator.showSignInRequired()
                } else {
                    // Adding the subscription to host.disposables ties its lifetime to the host's
                    // other subscriptions.
                    host.fetchOrdersFor(arrayOf(ButtonType.BOOK_TABLE), null, false)
                        .subscribeWithError(
                            BookingUrlHandler(host, argument, 0),
                            CtaResultHandler(host, 10),
                        )
                        .addTo(host.disposables)
                }
            }

            1 -> {
                AnalyticsTracker.logEvent("CTA_Book_Room_Click")
                val isLoggedIn = host.sessionStore.isLoggedIn
                if (!isLoggedIn) {
                    host.navigator.showSignInRequired()
                } else {
                    host.fetchOrdersFor(arrayOf(ButtonType.BOOK_ROOM), null, false)
                        .subscribeWithError(
                            BookingUrlHandler(host, argument, 1),
                            CtaResultHandler(host, 12),
                        )
                        .addTo(host.disposables)
                }
            }

            2 -> {
                val navigator = host.navigator
                val templateFiller = host.appConfig.get()
                // The !! throws NullPointerException if fillPlaceholders returns null for this
                // argument.
                val repliedUrl = templateFiller.fillPlaceholders(argument, null)!!
                navigator.openUrl(repliedUrl)
            }

            else -> {
                host.navigator.openLocation(argument)
            }

        }
    }
}
