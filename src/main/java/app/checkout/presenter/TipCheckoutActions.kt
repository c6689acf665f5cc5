/*
 * Runs one of many checkout presenter callbacks through a single invoke, with the branch fixed by
 * caseIndex, so each instance works as one mapper, consumer or predicate in a reactive chain. Most
 * branches push their input into the presenter's subjects, such as the selected or available
 * payment methods, tipping, processing and notes. Others check tip and amount rules, save a
 * default tip and log the payment type, or build the tip-changed confirmation. The input is cast
 * to the type each branch expects, so pairing a caseIndex with the wrong value throws
 * ClassCastException.
 */
package app.checkout.presenter

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import app.checkout.ui.CheckoutFragment
import app.model.PaymentType
import app.placeholder.Placeholder
import app.presenter.ErrorView
import app.rx.fireAndForget
import checkout.CardPaymentMethod
import checkout.CheckoutTip
import checkout.FreePaymentMethod
import checkout.GPayPaymentMethod
import checkout.PaymentMethod
import com.elnono.payments.base.payment_method_manager.PaymentMethodManager.CanceledError
import com.elnono.tenants.tenantname.commons.journeys.checkout.mvp.BaseCheckoutContract.CheckoutConditionError
import com.dorvono.peppersdk.model.cards.Card
import com.dorvono.peppersdk.model.users.Tip
import common.ValueHolder
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/** Checkout presenter callbacks; [caseIndex] selects which one runs. */
class TipCheckoutActions(
        val presenter: CheckoutPresenter,
        val caseIndex: Int
) : Function1<Any?, Any?> {
    /**
     * The result depends on the branch: a Boolean for the checks in cases 1, 13, 15 and 20, a Pair
     * in case 21, the first suggestion in 18, and a Completable in the last branch. Elsewhere it
     * is Unit or whatever the called presenter method returns.
     */
    override fun invoke(format: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val value = format as Card
                // A delivered card means a saved payment exists, so that flag is raised before the
                // card is turned into a CardPaymentMethod, with its expired flag, and selected.
                presenter.hasSavedPaymentSubject.onNext(true)
                val helper = presenter.checkoutHelper
                val icon = helper.cardIcon(value)
                val label = helper.cardLabel(value)
                val cardMethod = CardPaymentMethod(label, icon, value.isExpired)
                presenter.selectedMethodSubject.onNext(ValueHolder(cardMethod))
            }
            1 -> {
                val amount = format as Double
                // Without tenant transaction settings the ceiling falls back to 1000.0, so 1200.0
                // yields true and 999.0 yields false.
                val maxAmount = presenter.configManager.getTenantSettings()?.getTransactionSettings()?.getMaximumAmount() ?: 1000.0
                amount > maxAmount
            }
            2 -> {
                val it = format as Pair<*, *>

                val tip = it.first as CheckoutTip?
                val method = it.second as PaymentMethod?
                val helper = presenter.checkoutHelper

                // A null tip skips saving entirely. Otherwise the tip is saved as the default only
                // if tipping is enabled and the manager reports it unchanged.
                if (tip != null) {
                    val tipManager = helper.tipManager
                    if (tipManager.isTippingEnabled()) {
                        val userTip = Tip(tip.paymentScheme, tip.value)
                        if (!tipManager.isTipChanged(userTip.scheme, userTip.amount)) {
                            val scheme = userTip.scheme
                            val amount = userTip.amount
                            val savedTip = tipManager.defaultTip
                            // Only store the tip when it differs from the one already saved
                            if (savedTip == null || savedTip.scheme != scheme || savedTip.amount != amount) {
                                // The save is handed to fireAndForget rather than returned, so
                                // this branch does not wait on its outcome.
                                fireAndForget(helper.userRepository.setDefaultTip(userTip, null))
                            }
                        }
                    }
                }

                // Analytics are logged only for a paid method: card methods map to CARD and Google
                // Pay to GPAY.
                if (method != null && method != FreePaymentMethod) {
                    val paymentType = when (method) {
                        is CardPaymentMethod, FreePaymentMethod -> PaymentType.CARD
                        GPayPaymentMethod -> PaymentType.GPAY
                    }
                    val analytics = helper.analytics
                    analytics.logEvent(analytics.client, false) { event -> event.withPaymentType(paymentType) }
                }
                Unit
            }
            3 -> {
                format as ValueHolder<*>
                presenter.saveAll()
            }
            4 -> {
                val error = format as Throwable
                presenter.runOnView<Any?> { presenter.handleError(error) }
            }
            5 -> {
                presenter.googlePayReadySubject.onNext(format as Boolean)
            }
            6 -> {
                val pair = format as Pair<List<PaymentMethod>, PaymentMethod?>
                val paymentsAvailable = pair.first
                val selectedPayment = pair.second

                // If the current selection has dropped out of the available list, a default
                // replaces it, falling back to the first entry; an empty list makes first() throw.
                // With no selection, a default is set only when pickDefaultPaymentMethod finds
                // one. A selection still in the list is left as is.
                if (selectedPayment != null && !paymentsAvailable.contains(selectedPayment)) {
                    val default = presenter.pickDefaultPaymentMethod(paymentsAvailable) ?: paymentsAvailable.first()

                    presenter.selectedMethodSubject.onNext(ValueHolder(default))
                } else if (selectedPayment == null) {
                    presenter.pickDefaultPaymentMethod(paymentsAvailable)?.let { presenter.selectedMethodSubject.onNext(ValueHolder(it)) }
                }
                Unit
            }
            7 -> {
                // The tipping flag is true only for an amount of exactly 0.0, so 0.5 gives false.
                presenter.tippingSubject.onNext(format as Double == 0.0)
            }
            8 -> {
                val error = format as Throwable
                // Cancellation from the payment method manager is dropped, while other errors
                // reach handleError on the view. Case 4 reports every error.
                if (error !is CanceledError) {
                    presenter.runOnView<Any?> { presenter.handleError(error) }
                }
                Unit
            }
            9 -> {
                presenter.availableMethodsSubject.onNext(format as List<PaymentMethod>)
            }
            10 -> {
                val it = format as Triple<Boolean, Double, CheckoutTip?>
                val isTippingEnabled = it.first
                val tipAmount = it.second
                val tip = it.third

                // When tipping is on and the amount is positive but no tip is chosen, the
                // manager's stored amount and scheme are rebuilt into a CheckoutTip with its
                // formatted text and passed to setSort.
                if (isTippingEnabled && tipAmount > 0.0 && tip == null) {
                    val value = presenter.tipManager.tipAmount
                    val stringValue = presenter.tipManager.tipScheme
                    val amount = presenter.tipManager.formatAmount(presenter.tipManager.tipScheme, value)

                    presenter.setSort(CheckoutTip(value, stringValue, amount))
                }
                Unit
            }
            11 -> {
                presenter.tipAmountSubject.onNext(format as Double)
            }
            12 -> {
                presenter.noteSubject.onNext(format as ValueHolder<String>)
            }
            13 -> {
                // Yields true only for a non-null tip that the manager sees as unchanged and that
                // does not equal an existing user tip amount. Case 15 is its counterpart, and both
                // give false for null or changed tips.
                val tip = (format as ValueHolder<CheckoutTip?>).value

                if (tip == null) {
                    false
                } else {
                    val tipValue = tip.value
                    val stringValue = tip.stringValue

                    if (presenter.tipManager.isTipChanged(tip.scheme, tipValue)) {
                        false
                    } else {
                        if (presenter.tipManager.hasUserTip() && tipValue == presenter.tipManager.tipAmount) {
                            false
                        } else {
                            true
                        }
                    }
                }
            }
            14 -> {
                presenter.state.onNext(format as Boolean)
            }
            15 -> {
                // For an unchanged tip of 2.0 with a user tip of 2.0, this gives true and case 13
                // gives false.
                val tip = (format as ValueHolder<CheckoutTip?>).value

                if (tip == null) {
                    false
                } else {
                    val value = tip.value

                    if (presenter.tipManager.isTipChanged(tip.scheme, value)) {
                        false
                    } else {
                        if (presenter.tipManager.hasUserTip() && value == presenter.tipManager.tipAmount) {
                            true
                        } else {
                            false
                        }
                    }
                }
            }
            16 -> {
                presenter.selectionState.onNext(format as Boolean)
            }
            17 -> {
                presenter.processingSubject.onNext(format as Boolean)
            }
            18 -> {
                // The Boolean is only cast and ignored; the result is the suggestions stream
                // limited to its first emission.
                format as Boolean
                presenter.suggestions.take(1)
            }
            19 -> {
                (format as ErrorView).showError(presenter.resources.getString(2131886786))
            }
            20 -> {
                val tipAmount = format as Double
                // Zero counts as no tip and is never flagged. With no settings the minimum is 0.0,
                // so no positive amount is flagged, while a minimum of 1.0 flags 0.5.
                tipAmount != 0.0 && tipAmount < (presenter.configManager.getTenantSettings()?.getTransactionSettings()?.getMinimumAmount() ?: 0.0)
            }
            21 -> {
                val it = format as Pair<ValueHolder<CheckoutTip?>, Double>
                val tip = it.first.value
                val tipAmount = it.second
                // Lazy, so queuedTip is read only if every earlier condition in the && chain
                // holds.
                val currentTip by lazy { presenter.queuedTip }
                val tipManager = presenter.tipManager

                // The tip needs confirming when it matches the manager's current tip but not the queued one
                val isLegacy = tipManager.isTippingEnabled() && presenter.selectionState.value == false && tip != null &&
                        tip.value > 0.0 && tipAmount > 0.0 &&
                        !tipManager.isTipChanged(tip.scheme, tip.value) && tip.scheme == tipManager.tipScheme &&
                        tipManager.tipAmount == tip.value &&
                        !(currentTip?.amount == tip.value && currentTip?.scheme == tip.paymentScheme)
                // A selectionState holding null is not equal to false, so it makes the flag false
                // just as true does. The flag is also false whenever the tip is null.
                Pair(tip, isLegacy)
            }
            else -> {
                // tip!! relies on shouldTip being true only with a non-null tip, which case 21
                // ensures by requiring tip != null.
                val (tip, shouldTip) = format as Pair<CheckoutTip?, Boolean>

                if (!shouldTip) {
                    Completable.complete()
                } else {
                    val view = presenter.view
                    if (view != null) {
                        val fragment = view as CheckoutFragment
                        val tipText = tip!!.displayValue
                        val message = SpannableStringBuilder(fragment.stringResolver.getString(2131886637, Placeholder("tip", tipText)))
                        // The tip text is located in the resolved message so it can be bolded and
                        // enlarged 1.3 times. If the message lacks it, indexOf gives -1 and the
                        // message stays plain.
                        val start = message.indexOf(tipText)
                        if (start != -1) {
                            message.setSpan(StyleSpan(Typeface.BOLD), start, tipText.length + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            message.setSpan(RelativeSizeSpan(1.3f), start, tipText.length + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        // The dialog is built on the main thread, and the Completable it returns
                        // is flattened, so this chain ends when that Completable does.
                        Single.fromCallable { fragment.showTipChangedDialog(message) }
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .flatMapCompletable { it }
                    } else {
                        // With no attached view the confirmation cannot be shown, so the chain
                        // fails with InvalidState.
                        Completable.error(CheckoutConditionError.InvalidState())
                    }
                }
            }
        }
    }
}
