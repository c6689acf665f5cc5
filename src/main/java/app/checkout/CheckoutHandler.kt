/*
 * Turns results of PepperRepository calls into stored state: each kind casts the argument to one
 * response type and saves users, check-ins, the payment card or the current order through the
 * presenter and its storage, or posts an award event. Most branches return Unit so instances can
 * serve as side-effect callbacks, for example through CheckoutDispatcher. Kind 9 returns a
 * ValueHolder, and kinds 2, 12 and 21 return a new presenter request so a stream can chain on it.
 * An argument of the wrong type for a kind throws ClassCastException.
 */
package app.checkout

import common.ValueHolder
import app.flow.ActionMapper
import retrofit2.Response
import types.OrderScenario
import app.request.AwardEvent
import app.rx.RxFunctionAdapter
import app.util.DialogFactory
import com.dorvono.peppersdk.model.cards.Card
import com.dorvono.peppersdk.model.checkin.CheckIn
import com.dorvono.peppersdk.model.checkin.CheckinListResponse
import com.dorvono.peppersdk.model.order.OrderV4
import com.dorvono.peppersdk.model.stamps.ApplyStampCardEffectResponse
import com.dorvono.peppersdk.model.users.User
import com.dorvono.peppersdk.model.users.UserActivateResponse
import com.dorvono.peppersdk.model.users.UserLoginResponse

/**
 * Handles results for [PepperRepository]; [kind] selects which callback runs.
 */
class CheckoutHandler(@JvmField val presenter: PepperRepository, @JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val presenter = presenter
        when (kind) {
            // Function1<User, Unit>
            13 -> {
                presenter.saveUser(p1 as User)
                return Unit
            }
            // Function1<CheckIn, Unit>
            0 -> {
                presenter.saveCheckIn(p1 as CheckIn?)
                return Unit
            }
            // Function1<UserLoginResponse, Unit>
            6, 3, 1 -> {
                val res = p1 as UserLoginResponse
                presenter.saveLoggedInUser(res.getUser(), res.getId())
                return Unit
            }
            // Function1<CheckinListResponse, Unit>
            4 -> {
                val res = p1 as CheckinListResponse
                // Only the first check-in of the list is kept; a null or empty list clears the
                // stored check-in by saving null.
                if (res.getCheckIns() != null && res.getCheckIns().size > 0) {
                    presenter.saveCheckIn(res.getCheckIns().get(0) as CheckIn?)
                } else {
                    presenter.saveCheckIn(null)
                }
                return Unit
            }
            // Function1<Response, Unit>
            5 -> {
                val res = p1 as Response<*>
                // raw().isSuccessful checks the HTTP status; a non-success response throws, so the
                // stream errors instead of saving, and a successful body is cast to
                // UserLoginResponse.
                if (res.raw().isSuccessful) {
                    val resp = res.body() as UserLoginResponse
                    presenter.saveLoggedInUser(resp.getUser(), resp.getId())
                    return Unit
                }
                throw IllegalArgumentException("Something went wrong")
            }
            // Function1<UserActivateResponse, Unit>
            10 -> {
                val res = p1 as UserActivateResponse
                presenter.saveLoggedInUser(res.getUser(), res.getId())
                return Unit
            }
            // Function1<OrderV4, Unit>
            7 -> {
                val order = p1 as OrderV4?
                val locationId = presenter.storage.getLocationId()
                val existingOrder = presenter.storage.getCurrentOrder()
                // The tab is replaced only when an order is already stored and both it and the new
                // order match the stored location; otherwise nothing is saved and the existing tab
                // stays.
                if (existingOrder != null && DialogFactory.matchesLocation(existingOrder, locationId) && DialogFactory.matchesLocation(order, locationId)) {
                    presenter.saveCurrentTab(order)
                }
                return Unit
            }
            // Function1<Card, Unit>
            8 -> {
                val card = p1 as Card
                // The card is written under the same key the final branch uses, and the stored
                // user is rebuilt with it; with no stored user only the card itself is saved.
                presenter.storage.save(card, "pepper_payment_method_object")
                val user = presenter.storage.getUser()
                if (user != null) {
                    presenter.saveUser(user.withCard(card))
                }
                return Unit
            }
            // Function1<ValueHolder, ValueHolder>
            9 -> {
                val checkinOrderPair = p1 as ValueHolder<*>
                // An order at the current location is saved and rewrapped; otherwise the tab is
                // cleared and an empty holder returned, so downstream sees null rather than an
                // order from another location.
                val order = checkinOrderPair.value as OrderV4?
                if (DialogFactory.matchesLocation(order, presenter.storage.getLocationId())) {
                    presenter.saveCurrentTab(order)
                    return ValueHolder(order)
                }
                presenter.saveCurrentTab(null)
                return ValueHolder(null)
            }
            // Function1<OrderV4, Unit>
            11 -> {
                val order = p1 as OrderV4?
                if (DialogFactory.matchesLocation(order, presenter.storage.getLocationId())) {
                    presenter.saveCurrentTab(order)
                } else {
                    presenter.saveCurrentTab(null)
                }
                return Unit
            }
            // Function1<ApplyStampCardEffectResponse, Unit>
            16, 19 -> {
                val awardResponse = p1 as ApplyStampCardEffectResponse
                // Kinds 16 and 19 store nothing; they only publish the award on the event bus.
                presenter.eventBus.post(AwardEvent(awardResponse.getAward()))
                return Unit
            }
            // Function1<User, Unit>
            17 -> {
                val newUser = p1 as User?
                val user = presenter.storage.getUser()
                if (user != null) {
                    presenter.saveUser(user.withProfilePhoto())
                }
                return Unit
            }
            // Function1<OrderV4, Unit>
            14, 15, 18 -> {
                presenter.saveCurrentTab(p1 as OrderV4?)
                return Unit
            }
            // Function1<OrderV4, Unit>
            20 -> {
                val order = p1 as OrderV4
                // Orders of other scenarios leave the tab untouched; a TAB or TABLE order replaces
                // the tab only if its id equals the stored tab's and it matches the location,
                // otherwise the tab is cleared.
                if ((order.getScenario() == OrderScenario.TAB) || (order.getScenario() == OrderScenario.TABLE)) {
                    val tab = presenter.storage.getCurrentOrder()
                    if (tab != null && tab.getId() == order.getId() && DialogFactory.matchesLocation(order, presenter.storage.getLocationId())) {
                        presenter.saveCurrentTab(order)
                    } else {
                        presenter.saveCurrentTab(null)
                    }
                }
                return Unit
            }
            // Function1<ValueHolder, Single>: reloads the held order, or fetches open tab and table orders
            2 -> {
                val order = (p1 as ValueHolder<*>).value
                // With a held order, it is reloaded by id and any error becomes an empty holder;
                // with none, open TAB and TABLE orders are fetched and errors propagate.
                if (order != null) {
                    return presenter.getOrder((order as OrderV4).getId())!!.map(RxFunctionAdapter(28, ActionMapper(22))).onErrorReturn { ValueHolder<Any?>(null) }
                }
                return presenter.fetchOrders(true, arrayOf(OrderScenario.TAB, OrderScenario.TABLE), null, null)!!.map(RxFunctionAdapter(29, ActionMapper(23)))
            }
            12, 21 -> {
                val upToDateUser = p1 as User
                // The argument is not used; a fresh current-user request is returned for chaining.
                return presenter.getCurrentUser(null)
            }
            // Function1<User, Unit>
            22 -> {
                presenter.saveUser(p1 as User)
                return Unit
            }
            else -> {
                // Any kind not listed above saves the user, then its check-in, then its card under
                // the payment-method key.
                val user = p1 as User
                presenter.saveUser(user)
                presenter.saveCheckIn(user.getCheckIn())
                presenter.storage.save(user.getCard(), "pepper_payment_method_object")
                return Unit
            }
        }
    }
}
