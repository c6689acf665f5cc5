/*
 * Handles a tap on a ModuleItem by dispatching on kind. Kind 1 is what the two-argument
 * constructor selects. It works out which ordering journeys are allowed from feature flags and the
 * item's scenarios, asks the user to pick when both are allowed, and delivers the chosen
 * OrderScenario to a BasketScreen on the main thread. The other kinds log analytics or post an
 * awards tab event, load orders, or open a NativeFragment carrying the item's properties.
 */
package app.home2

import androidx.core.os.bundleOf
import app.analytics.AnalyticsTracker
import app.barcode.dialogs.OrderingJourneyPickerDialog
import app.locations.filter.SelectedLocationFilter
import app.request.TabSelectedEvent
import com.dorvono.peppersdk.model.view.ModuleItem
import nativemodule.NativeFragment
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import types.ModuleCategory
import types.OrderScenario

class ModuleItemAction(
    private val host: ModuleActionHandler,
    private val item: ModuleItem,
    private val kind: Int,
) : () -> Unit {

    /**
     * This secondary constructor has its parameters in the reverse order and fixes kind to 1, the
     * ordering-journey branch.
     */
    constructor(item: ModuleItem, host: ModuleActionHandler) : this(host, item, 1)

    override fun invoke() {
        when (kind) {
            0 -> {
                val analyticsParameterName = item.analyticsParameterName
                // Only parameter names that start with browser_award_ post an awards
                // TabSelectedEvent. Other names make this branch do nothing.
                if (analyticsParameterName.startsWith("browser_award_")) {
                    host.analyticsTracker.post(TabSelectedEvent(ModuleCategory.AWARDS, true))
                }
            }
            1 -> {
                // Every property read is null-safe. If properties is null, scenarios is null and
                // the whole branch does nothing. usePoint falls back to false.
                val scenarios = item.properties?.orderingScenarios
                val focusProperties = item.properties?.focusProperties
                val tags = item.properties?.selectableLocationsProperties?.combinedTags
                val usePoint = item.properties?.isUseCheckInLocation ?: false
                if (scenarios != null) {
                    val featureFlags = host.featureFlags
                    // A journey counts only when its feature flag is on and the item lists that
                    // scenario.
                    val hasPreorder = featureFlags.isPreorderEnabled && scenarios.contains(OrderScenario.PREORDER)
                    val hasOttOrder =
                        featureFlags.isOrderToTableEnabled && scenarios.contains(OrderScenario.ORDER_TO_TABLE)
                    // Both journeys allowed: a picker dialog decides. One allowed: that scenario
                    // is emitted at once. Neither: Maybe.empty completes without ever calling
                    // basketScreen.
                    val openPreOrder: Maybe<OrderScenario> = if (hasPreorder && hasOttOrder) {
                        // Both journeys are available, so the user picks one
                        val navigator = host.navigator
                        val dialog = OrderingJourneyPickerDialog()
                        dialog.show(navigator.fragmentNavigator.fragmentManager, dialog.getFragmentTag())
                        // A value of another type makes the cast throw inside map, which ends the
                        // stream in the empty error consumer below.
                        dialog.completionSignal.map { it as OrderScenario }
                    } else if (hasPreorder) {
                        Maybe.just(OrderScenario.PREORDER)
                    } else if (hasOttOrder) {
                        Maybe.just(OrderScenario.ORDER_TO_TABLE)
                    } else Maybe.empty<OrderScenario>()
                    // Tags look like "first/second"; incomplete ones are skipped
                    val aggregatedLocationsTags = tags?.mapNotNull { tag ->
                        val parts = tag.split("/")
                        val first = parts.getOrNull(0)
                        val second = parts.getOrNull(1)
                        if (first != null && !first.isBlank() && second != null && !second.isBlank()) {
                            SelectedLocationFilter(first, second)
                        } else null
                    }
                    // The lazy only wraps the value that was already read. Evaluating it later
                    // does not re-read item.properties.
                    val startFocus = lazy { focusProperties }
                    val basketScreen = BasketScreen(host, aggregatedLocationsTags, usePoint, startFocus)
                    // The scenario is delivered on the Android main thread. Errors go to an empty
                    // consumer and are dropped, and the subscription is disposed with
                    // host.disposables.
                    openPreOrder
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            basketScreen,
                            { },
                        )
                        .addTo(host.disposables)
                }
            }
            2 -> {
                val properties = item.properties
                // Both leading arguments are null. The check-in flag defaults to false when
                // properties are absent.
                host.loadOrders(null, null, properties?.isUseCheckInLocation ?: false)
            }
            3 -> {
                val analyticsParameterName = item.analyticsParameterName
                // The event is logged only when the item has a parameter name.
                if (analyticsParameterName != null) {
                    AnalyticsTracker.logEvent("Module_Item_Tapped", Pair("analyticsParameterName", analyticsParameterName))
                }
            }
            4 -> {
                val navigator = host.navigator
                val additionalParameters = item.properties
                val fragment = NativeFragment()
                // The properties, which may be null, reach NativeFragment under the
                // ModuleItemProperties key.
                fragment.arguments = bundleOf(Pair("ModuleItemProperties", additionalParameters))
                navigator.fragmentNavigator.showFragment(fragment, true)
            }
            else -> {
                // After logging the web view event, this applies the same browser_award_ prefix
                // check as kind 0.
                AnalyticsTracker.logEvent("Markething_Widget_Open_WebView")
                val analyticsParameterName = item.analyticsParameterName
                if (analyticsParameterName.startsWith("browser_award_")) {
                    host.analyticsTracker.post(TabSelectedEvent(ModuleCategory.AWARDS, true))
                }
            }
        }
    }
}
