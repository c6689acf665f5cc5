/*
 * Keeps the displayed Action in a BehaviorSubject and derives from it the streams the details
 * screen subscribes to. Each derived stream is a mapping of actionSubject, so it emits once for
 * each pushed Action.
 */
package ui.actiondetails

import android.content.res.Resources
import com.dorvono.peppersdk.model.events.Action
import com.dorvono.peppersdk.model.events.ActionType
import app.analytics.TenantConfig
import app.error.handling.CurrencyFormatter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import app.base.BasePresenter
import app.checkout.PepperRepository
import java.text.NumberFormat

class ActionDetailsViewModel(
    val sdkHelper: PepperRepository,
    val resources: Resources,
    val configDataManager: TenantConfig,
) : BasePresenter(1) {
    companion object {
        /**
         * Points amounts print as a grouped integer followed by the currency text, so 1500.0 with
         * "points" gives "1,500 points" in an English locale; other currencies use the code
         * formatter.
         */
        fun formatActionValue(action: Action): String = if ("points".equals(action.currency, ignoreCase = true))
            "${NumberFormat.getIntegerInstance().format(action.amount)} ${action.currency}"
        else
            CurrencyFormatter.formatCurrencyWithCode(action.currency, action.amount)
    }

    /**
     * Starts empty and replays the latest Action to each new subscriber.
     */
    val actionSubject: BehaviorSubject<Action> = BehaviorSubject.create()

    // Reloaded only when currency or amount changes
    val amountStream: Observable<String> = actionSubject
        .map { action -> Pair(action.currency, action.amount) }
        .distinctUntilChanged()
        .switchMapSingle { (currency, amount) -> loadBreakdown(currency, amount) }
    /**
     * True only for a purchase whose email metadata is present and not blank.
     */
    val emailEnabledStream: Observable<Boolean> = actionSubject
        .map { action ->
            action.actionType == ActionType.TYPE_PURCHASE &&
                (action.metadata["email"] as String?)?.isNotBlank() == true
        }
    val detailsVisibleStream: Observable<Boolean> = actionSubject
        .map { action ->
            action.actionType == ActionType.TYPE_PURCHASE && action.actionDisplayMetadata != null
        }
    val titleStream: Observable<String> = actionSubject
        .map { action -> (action.metadata["description"] as String?) ?: "" }

    /**
     * fromCallable defers reading the tenant currency until subscription, and switchMapSingle
     * drops a pending load when a new currency and amount arrive.
     */
    private fun loadBreakdown(currency: String?, amount: Double): Single<String> =
        // Without a currency of its own the amount is shown in the tenant's currency.
        Single.fromCallable { currency ?: configDataManager.getCurrencyCode() }
            .map { code -> CurrencyFormatter.formatCurrencyWithCode(code, amount) }
}
