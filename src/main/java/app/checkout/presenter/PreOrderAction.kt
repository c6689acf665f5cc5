/*
 * Handles the callbacks of a pre-order checkout presenter in a single one-argument function, with
 * caseIndex fixed at construction choosing which callback runs. It covers a phone number update as
 * a Completable, error routing, tip conversion, loading flags, the confirmation dialogs,
 * analytics, order preparation and the handling of loaded timeslots. Cases that only cause side
 * effects return Unit. Case 7 builds a second instance with case 12 to read the preparation time
 * offset from inside a stream.
 */
package app.checkout.presenter

import app.actions.CapturingAction
import app.analytics.AnalyticsTracker
import app.anchor.ActionClickListener
import app.checkout2.CheckoutView
import app.checkout2.DialogResultListener
import app.checkout2.PreOrderCheckoutFragment
import app.checkout2.PreOrderCheckoutPresenter
import app.checkout2.PresenterRxAdapter
import common.ValueHolder
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.menu.filter.DeliveryOption
import app.menu.filter.TimeslotFormatter
import app.placeholder.Placeholder
import app.usecase.UseCaseAction
import app.usecase.UseCaseRxAdapter
import app.util.CheckoutUtils
import checkout.CardPaymentMethod
import checkout.CheckoutAward
import checkout.CheckoutTip
import checkout.FreePaymentMethod
import checkout.GPayPaymentMethod
import checkout.GiftCardOrderResult
import checkout.PaymentMethod
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.JourneyError
import com.dorvono.peppersdk.model.users.Tip
import com.dorvono.peppersdk.model.users.UpdateUserDetailsRequest
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

// Dispatches to the presenter callback selected by caseIndex.
@Suppress("UNCHECKED_CAST")
class PreOrderAction(val presenter: PreOrderCheckoutPresenter, val caseIndex: Int) :
    (Any?) -> Any? {
    override fun invoke(dataPayload: Any?): Any {
        // Each case casts dataPayload to the type it expects, so a mismatched payload throws
        // ClassCastException before any side effect happens.
        return when (caseIndex) {
            0 -> {
                val shouldUpdate = dataPayload as Boolean
                // Every branch returns a Completable, so callers can chain this case whether or
                // not an update is sent.
                if (shouldUpdate) {
                    // A missing phone number becomes the empty string; with no current user,
                    // user?.phoneNumber is null and "" != null, so a request is still sent.
                    val phoneNumber = presenter.phoneNumberSubject.value as String? ?: ""
                    val helper = presenter.cardHelper
                    val user = helper.userStore.currentUser()
                    if (phoneNumber != user?.phoneNumber) {
                        val request = UpdateUserDetailsRequest.withPhoneNumber(phoneNumber)
                        // ignoreElement drops the response and keeps only completion or error.
                        helper.userApi.updateUserDetails(request, null).ignoreElement()
                    } else {
                        Completable.complete()
                    }
                } else {
                    Completable.complete()
                }
            }

            1 -> {
                presenter.addToBasketErrorHandler.handle(dataPayload as Throwable)
                Unit
            }

            2 -> {
                // A null tip still gives ValueHolder(null) rather than null, so the caller always
                // receives a holder.
                val tip = (dataPayload as ValueHolder<*>).value as Tip?
                val checkoutTip = if (tip != null) {
                    CheckoutTip(tip.value, tip.scheme, presenter.tipFormatter.format(tip))
                } else {
                    null
                }
                ValueHolder(checkoutTip)
            }

            3 -> {
                // Uses the same string resource id as cases 4 and 13.
                presenter.showError(2131886800, dataPayload as Throwable)
                Unit
            }

            4 -> {
                val error = dataPayload as Throwable
                // A JourneyError goes to the journey navigator instead of the generic error
                // message.
                if (error is JourneyError) {
                    presenter.journeyNavigator.onJourneyError(error)
                } else {
                    presenter.showError(2131886800, error)
                }
                Unit
            }

            5 -> {
                // Cases 5 and 6 only push true and false into loadingSubject.
                presenter.loadingSubject.onNext(true)
                Unit
            }

            6 -> {
                presenter.loadingSubject.onNext(false)
                Unit
            }

            7 -> {
                val view = dataPayload as CheckoutView
                val ordinal = presenter.preOrderUseCase.orderScenario().ordinal
                val useCase = presenter.preOrderUseCase
                // Only ordinals 3 and 5 are handled; any other scenario throws
                // IllegalArgumentException naming the scenario.
                if (ordinal != 3) {
                    if (ordinal != 5) {
                        throw IllegalArgumentException("Unsupported Order Scenario: " + useCase.orderScenario())
                    }
                    val fragment = view as PreOrderCheckoutFragment
                    val tableNumber =
                        ((fragment.presenter as PreOrderCheckoutPresenter).preOrderUseCase.tableNumberSubject.value as ValueHolder<*>?)?.value as String?
                    val message = if (tableNumber != null && !tableNumber.isBlank()) {
                        val resourceManager = fragment.resourceManager
                        val location = (fragment.presenter as PreOrderCheckoutPresenter).preOrderUseCase.currentLocation()
                        val locationPlaceholder = Placeholder("location", location?.name ?: "")
                        val table =
                            ((fragment.presenter as PreOrderCheckoutPresenter).preOrderUseCase.tableNumberSubject.value as ValueHolder<*>?)?.value as String?
                        resourceManager.getString(2131886640, locationPlaceholder, Placeholder("table", table ?: ""))
                    } else {
                        val resourceManager = fragment.resourceManager
                        val location = (fragment.presenter as PreOrderCheckoutPresenter).preOrderUseCase.currentLocation()
                        resourceManager.getString(2131886641, Placeholder("location", location?.name ?: ""))
                    }
                    val dialog = CheckoutUtils.createDialog(DialogType.DIALOG_CONFIRM_OTT, null, null, message)
                    // This branch wires listener codes 1 and 4, while the other dialog uses 2 and
                    // 5.
                    dialog.onConfirmListener = DialogResultListener(fragment, 1)
                    dialog.onCancelListener = ActionClickListener(4)
                    try {
                        dialog.show(fragment.childFragmentManager, "dialog")
                    } catch (e: IllegalStateException) {
                        // The fragment state may already be saved; the dialog is then skipped.
                    }
                } else {
                    val timeslot = (useCase.selectedTimeslotSubject.value as ValueHolder<*>?)?.value as DeliveryOption?
                    val prepTimeOffset = useCase.prepTimeOffset()
                    val fragment = view as PreOrderCheckoutFragment
                    val dialog: CustomDialogFragment
                    // A null or ASAP timeslot falls through to the lead-time range message.
                    if (timeslot != null && timeslot != DeliveryOption.ASAP) {
                        val location = (fragment.presenter as PreOrderCheckoutPresenter).preOrderUseCase.currentLocation()
                        val locationPlaceholder = Placeholder("location", location?.name ?: "")
                        val resourceManager = fragment.resourceManager
                        val configDataManager = fragment.configDataManager
                        val fragmentPresenter = fragment.presenter as PreOrderCheckoutPresenter
                        // Waits for the timeslots before reading the preparation time offset
                        val offset = fragmentPresenter.preOrderUseCase.timeslotsSubject
                            .map(PresenterRxAdapter(PreOrderAction(fragmentPresenter, 12), 20))
                            .blockingFirst() as Number
                        // The offset comes from case 12 through the adapter as a Number and is
                        // truncated to Int for the formatter.
                        val timeslotText = TimeslotFormatter.format(timeslot, resourceManager, configDataManager, offset.toInt())
                        dialog = CheckoutUtils.createDialog(
                            DialogType.DIALOG_CONFIRM_PREORDER_AHEAD,
                            null,
                            null,
                            fragment.getString(2131886715, locationPlaceholder, Placeholder("timeslot", timeslotText))
                        )
                    } else {
                        val location = (fragment.presenter as PreOrderCheckoutPresenter).preOrderUseCase.currentLocation()
                        val locationPlaceholder = Placeholder("location", location?.name ?: "")
                        val minLeadTime = fragment.configDataManager.tenantSettings()?.preOrderSettings?.minLeadTime ?: 0
                        // Both bounds default to 0 when settings are missing; for example min 15,
                        // max 45 and offset 10 give "25" and "55".
                        val fromPlaceholder = Placeholder("from", (minLeadTime + prepTimeOffset).toString())
                        val maxLeadTime = fragment.configDataManager.tenantSettings()?.preOrderSettings?.maxLeadTime ?: 0
                        dialog = CheckoutUtils.createDialog(
                            DialogType.DIALOG_CONFIRM_PREORDER,
                            null,
                            null,
                            fragment.getString(
                                2131886722,
                                locationPlaceholder,
                                fromPlaceholder,
                                Placeholder("to", (maxLeadTime + prepTimeOffset).toString())
                            )
                        )
                    }
                    dialog.onConfirmListener = DialogResultListener(fragment, 2)
                    dialog.onCancelListener = ActionClickListener(5)
                    try {
                        dialog.show(fragment.childFragmentManager, "dialog")
                    } catch (e: IllegalStateException) {
                        // The fragment state may already be saved; the dialog is then skipped.
                    }
                }
                Unit
            }

            8 -> {
                // The payload pairs the product list with an optional award; null products are
                // dropped, and with no award the coupon is null.
                val pair = dataPayload as Pair<*, *>
                val products = pair.first as List<*>
                val couponCode = (pair.second as CheckoutAward?)?.code
                val location = presenter.preOrderUseCase.currentLocation()
                val locationId = location?.id
                val summary = CheckoutUtils.buildCartSummary(products.filterNotNull(), presenter.configDataManager)
                // The event's currency, value and items all come from the summary built from the
                // non-null products.
                AnalyticsTracker.logEvent(
                    "begin_checkout",
                    Pair("currency", summary.currency),
                    Pair("value", summary.value),
                    Pair("items", summary.items),
                    Pair("coupon", couponCode),
                    Pair("location_id", locationId)
                )
                Unit
            }

            9 -> {
                val method = (dataPayload as ValueHolder<*>).value as PaymentMethod?
                if (method !is CardPaymentMethod && method !is GPayPaymentMethod && method !is FreePaymentMethod) {
                    Single.error<Any>(IllegalArgumentException())
                } else {
                    val useCase = presenter.preOrderUseCase
                    // The order is prepared first, then the chosen method is applied through
                    // CapturingAction, then UseCaseAction case 12 runs on the result.
                    useCase.prepareOrder()
                        .flatMap(UseCaseRxAdapter(CapturingAction(29, method, useCase), 24))
                        .flatMap(UseCaseRxAdapter(UseCaseAction(useCase, 12), 25))
                }
            }

            10 -> {
                presenter.onResultReceived(dataPayload as GiftCardOrderResult)
                Unit
            }

            11 -> {
                presenter.onError(dataPayload as Throwable)
                Unit
            }

            // Returns the offset itself rather than Unit, because case 7 maps timeslots through
            // this case.
            12 -> presenter.preOrderUseCase.prepTimeOffset()

            13 -> {
                presenter.showError(2131886800, dataPayload as Throwable)
                Unit
            }

            else -> {
                val timeslots = dataPayload as List<*>
                // Timeslots go to the view only when the list is non-empty and its first entry is
                // not UNAVAILABLE.
                if (timeslots.isNotEmpty() && timeslots.getOrNull(0) != DeliveryOption.UNAVAILABLE) {
                    presenter.runOnView(CapturingAction(3, timeslots, presenter))
                } else {
                    // Completing timeslotLoadingSubject ends that stream, so it can emit nothing
                    // after this point.
                    presenter.timeslotLoadingSubject.onComplete()
                    val useCase = presenter.preOrderUseCase
                    (useCase.timeslotState.subject as BehaviorSubject<Any>).onNext(emptyList<Any>())
                    useCase.setSelectedTimeslot(null)
                    presenter.journeyNavigator.onJourneyFinished()
                }
                Unit
            }
        }

    }
}
