/*
 * Gathers many one-argument callbacks into one Function1 whose fixed kind picks the branch, so a
 * caller builds one instance per kind and passes it where a lambda is expected. Each branch casts
 * the argument to the type it needs, so a mismatched argument throws ClassCastException. Some
 * branches set preference flags on an editor, some turn a Boolean into a Completable that
 * completes or fails with a checkout condition error, several log or print a Throwable, and four
 * hand an ErrorView to a private method that scrolls the basket or shows a dialog.
 */
package app.checkout

import android.content.SharedPreferences
import androidx.core.widget.NestedScrollView
import app.basket.suggestions.BasketFragment
import app.basket.suggestions.ClickHandler
import app.basket.suggestions.FragmentAction
import app.dialogs.DialogType
import app.error.handling.CurrencyFormatter
import common.ValueHolder
import types.ButtonType
import timber.log.Timber
import logging.logError
import app.model.PaymentItem
import app.placeholder.Placeholder
import app.presenter.ErrorView
import app.ui.BaseFragment as ScreenFragmentBase
import app.ui.BaseDialog
import app.dialogs.CustomDialogFragment
import app.util.DialogFactory
import app.util2.AppUtils
import com.elnono.tenants.tenantname.commons.journeys.checkout.mvp.BaseCheckoutContract.CheckoutConditionError
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.completable.CompletableEmpty
import io.reactivex.internal.operators.maybe.MaybeEmpty
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Since kind is fixed at construction, an instance always runs the same branch; a kind outside 0
 * to 28 reaches else, which casts its argument to Throwable and prints it.
 */
internal class ActionDispatcher(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // Only stages the flag; it is stored once the caller commits or applies this editor.
            with(p1 as SharedPreferences.Editor) { putBoolean("physical_stamps_burning_mode_stamped", true) }
            Unit
        }
        1 -> {
            (p1 as SharedPreferences.Editor).putBoolean("user_scrolled_to_end_of_anchor", true)
            Unit
        }
        2 -> { with(p1 as PaymentItem) { AppUtils.prefixWithCount(count, title) } }
        // True means the amount breaks the upper limit, so the chain fails with
        // TransactionAmountTooHigh; false gives an already-completed Completable and the chain
        // goes on.
        3 -> { val b = p1 as Boolean; if (b) Completable.error(CheckoutConditionError.TransactionAmountTooHigh()) else CompletableEmpty.INSTANCE }
        4 -> { val e = p1 as Throwable; e.printStackTrace(); Unit }
        // Inverted against kind 3: true completes at once, and false fails with
        // TipUpdateRequested.
        5 -> { val b = p1 as Boolean; if (b) CompletableEmpty.INSTANCE else Completable.error(CheckoutConditionError.TipUpdateRequested()) }
        6 -> { Timber.logError(p1 as Throwable, null); Unit }
        7 -> { Timber.logError(p1 as Throwable, null); Unit }
        8 -> { Timber.logError(p1 as Throwable, null); Unit }
        9 -> { val e = p1 as Throwable; e.printStackTrace(); Unit }
        10 -> { p1 as Boolean }
        11 -> { val e = p1 as Throwable; Timber.logError(e, null); Unit }
        12 -> { val e = p1 as Throwable; Timber.logError(e, null); Unit }
        // Exact comparison, so -0.0 also counts as zero, while a leftover such as 0.0001 does not.
        13 -> { val d = p1 as Double; d == 0.0 }
        14 -> { val b = p1 as Boolean; b }
        15 -> { val b = p1 as Boolean; !b }
        16 -> { scrollToAnchor(p1 as ErrorView) }
        17 -> { handleInsufficientBalance(p1 as ErrorView) }
        18 -> { handleExceededTransactionLimit(p1 as ErrorView) }
        19 -> { handleTippingOnZeroBalanceNotAllowed(p1 as ErrorView) }
        20 -> { (p1 as ValueHolder<*>).value == null }
        // Same shape as kind 3, but for the lower bound.
        21 -> { val b = p1 as Boolean; if (b) Completable.error(CheckoutConditionError.TransactionAmountTooLow()) else CompletableEmpty.INSTANCE }
        22 -> { val bt = p1 as ButtonType; ButtonType.fromItemTypeToService(bt) }
        23 -> { val e = p1 as Throwable; Timber.logError(e, "Failed to load filters"); Unit }
        24 -> { emptyList<Any?>() }
        25 -> { (p1 as Throwable).printStackTrace(); Unit }
        // A missing file gives an empty Maybe, so later steps are skipped rather than failing.
        26 -> { val f = p1 as File; if (f.exists()) Maybe.just(f) else MaybeEmpty.INSTANCE }
        27 -> { val e = p1 as Throwable; e.printStackTrace(); Unit }
        28 -> { val e = p1 as Throwable; e.printStackTrace(); Unit }
        else -> { val e = p1 as Throwable; e.printStackTrace(); Unit }
    }

    // Centres the anchor in the scroll view, then runs the follow-up action after 250 ms.
    private fun scrollToAnchor(view: ErrorView) {
        val fragment = view as BasketFragment<*, *, *>
        val scrollView: NestedScrollView = fragment.bindingX.scrollView
        // Example: anchor top 800 and scroll view height 600 give an offset of 500; adding half of
        // a 100-pixel anchor scrolls to 550, which puts the anchor's middle at the viewport's
        // middle.
        val offset = fragment.bindingX.anchorView.top - fragment.bindingX.scrollView.height / 2
        scrollView.smoothScrollTo(0, fragment.bindingX.anchorView.height / 2 + offset)
        // The timer's subscription is kept in the fragment's disposables, along with its other
        // subscriptions.
        val disposable: Disposable = AppUtils.subscribe(Completable.timer(250L, TimeUnit.MILLISECONDS), FragmentAction(fragment, 5))
        fragment.disposables.add(disposable)
    }

    private fun handleInsufficientBalance(view: ErrorView) {
        val fragment: BaseFragment = view as BasketFragment<*, *, *>
        val type = DialogType.DIALOG_INSUFFICIENT_TRANSACTION_LIMIT
        val resources = fragment.resourceProvider
        val config = fragment.tenantConfig
        // If tenant settings, transaction settings or the minimum is null, the message quotes 0.0.
        val limit = fragment.tenantConfig.tenantSettings?.transactionSettings?.minimumAmount ?: 0.0
        val formatted = CurrencyFormatter.format(config, limit)
        val dialog = DialogFactory.create(type, null, null, resources.getString(2131886623, Placeholder("limit", formatted.toString())))
        dialog.setCancelable(false)
        fragment.showDialog(dialog)
    }

    private fun handleExceededTransactionLimit(view: ErrorView) {
        val fragment: BaseFragment = view as BasketFragment<*, *, *>
        val type = DialogType.DIALOG_EXCEEDED_TRANSACTION_LIMIT
        val resources = fragment.resourceProvider
        val config = fragment.tenantConfig
        // If the settings chain is null, the message quotes 1000.0 as the maximum.
        val limit = fragment.tenantConfig.tenantSettings?.transactionSettings?.maximumAmount ?: 1000.0
        val formatted = CurrencyFormatter.format(config, limit)
        val dialog = DialogFactory.create(type, null, null, resources.getString(2131886663, Placeholder("limit", formatted.toString())))
        dialog.setCancelable(false)
        fragment.showDialog(dialog)
    }

    private fun handleTippingOnZeroBalanceNotAllowed(view: ErrorView) {
        val fragment = view as BasketFragment<*, *, *>
        val dialog = DialogFactory.create(DialogType.DIALOG_TIPPING_ON_ZERO_BALANCE_NOT_ALLOWED_ERROR, null, null, null)
        // Unlike the two limit dialogs, this one passes no message and does not set cancelability;
        // ClickHandler becomes its main button's action.
        dialog.clickListener = ClickHandler(fragment, 0)
        fragment.showDialog(dialog)
    }
}

/** Any of the app's fragments, whatever its view, presenter and binding. */
private typealias BaseFragment = ScreenFragmentBase<*, *, *>

/** The fragment's string and resource lookups. */
private val BaseFragment.resourceProvider get() = resourceManager

/** The tenant's configuration, as the fragment holds it. */
private val BaseFragment.tenantConfig get() = configDataManager

/** Shows [dialog] now, or once the fragment can show it. */
private fun BaseFragment.showDialog(dialog: BaseDialog<*>) = showDialogSafely(dialog)

/** The dialog's button action, under the name the basket dialogs set it by: its main button. */
private var CustomDialogFragment.clickListener: Any?
    get() = buttonOneListener
    set(value) { buttonOneListener = value }
