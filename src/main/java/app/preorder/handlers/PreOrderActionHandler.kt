/*
 * Runs one of several pre-order screen tasks, picked by the action code fixed at construction, and
 * reads the single argument as a type that depends on that code. Codes 0 through 5 refocus a
 * product, log a navigation failure, forward a journey error, pick a menu destination, replace the
 * navigation stack root, or show a location-closed warning. Every other code logs a cart-view
 * analytics event. Replacing the root reads, edits and re-emits the presenter's backstack subject
 * while holding a lock on it. Code 3 returns the chosen destination, and every other code returns
 * Unit.
 */
package app.preorder.handlers

import app.analytics.AnalyticsTracker

import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase
import com.dorvono.peppersdk.model.locations.Location

import app.dialogs.DialogType
import app.menu.filter.HierarchicalMenuPart
import app.menu.filter.ProductToFocus
import app.util.DialogFactory

import kotlin.jvm.functions.Function1
import analytics.summarize
import app.preorder.handlers.Destination as Screen
import com.dorvono.peppersdk.model.order.OrderV4Item
import io.reactivex.subjects.BehaviorSubject

class PreOrderActionHandler(
    val presenter: PreOrderPresenter,
    val action: Int,
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (action) {
            0 -> {
                val event = p1 as ProductToFocus
                // Emits a new ProductToFocus that keeps the product and the variant flag but sets
                // its third argument to true.
                presenter.screenSubject.onNext(
                    ProductToFocus(event.product, event.showVariantsIfAvailable, true)
                )
            }

            1 -> {
                val error = p1 as Throwable
                val tag = presenter.logTag()
                // A null or blank presenter tag falls back to Timber's untagged logger.
                if (!tag.isNullOrBlank()) {
                    val logger = timber.log.Timber.Forest
                    logger.tag(tag)
                    logger.e(error, "Failed to change nav stack root")
                } else {
                    timber.log.Timber.e(error, "Failed to change nav stack root")
                }
            }

            2 -> {
                val error = p1 as PreOrderUseCase.JourneyError
                presenter.handleJourneyError2(error)
            }

            3 -> {
                val result = p1 as List<HierarchicalMenuPart>

                // Missing settings count as disabled.
                val isCategoryGroupsEnabled =
                    presenter.configData.currentSettings?.appSettings?.showCategoryGroups ?: false

                // Example: with groups enabled, a list of one part gives a MenuDestination for
                // that part's group, and a list of zero or two parts gives
                // MenuCategoryGroupsDestination. With groups disabled the result is always
                // MenuDestination(null), whatever the list size.
                return if (isCategoryGroupsEnabled) {
                    if (result.size == 1) {
                        MenuDestination(result.firstOrNull()?.categoryGroup, isSingleCategoryGroupInMenu = true)
                    } else {
                        MenuCategoryGroupsDestination
                    }
                } else {
                    MenuDestination(null, isSingleCategoryGroupInMenu = false)
                }
            }

            4 -> {
                val screen = p1 as Screen
                val tag = presenter.logTag()
                val message = "replaceNavStackRoot() called with: screen = $screen"
                if (!tag.isNullOrBlank()) {
                    val logger = timber.log.Timber.Forest
                    logger.tag(tag)
                    logger.d(message)
                } else {
                    timber.log.Timber.d(message)
                }

                // Holding the lock on the subject keeps the read, the in-place edit and the
                // re-emit of the stack from interleaving with another replace call.
                synchronized(presenter.backstack) {
                    val backstack = presenter.backstack.currentValue()
                    val currentRoot = backstack?.getOrNull(0)

                    when {
                        // With no stack value or an empty stack, the screen is pushed instead of
                        // replacing anything.
                        currentRoot == null || backstack == null -> PreOrderPresenter.pushScreen(presenter, screen)

                        currentRoot is MenuDestination -> {
                            when {
                                screen is MenuCategoryGroupsDestination -> {
                                    // The groups screen becomes the new root, and the old menu
                                    // root moves to index 1 and stays in the stack.
                                    backstack.add(0, screen)
                                    // The same list object is edited in place and then re-emitted,
                                    // so subscribers see the change.
                                    presenter.backstack.onNext(backstack)
                                }

                                // An equal MenuDestination, or any other screen type, leaves the
                                // stack unchanged and emits nothing.
                                screen is MenuDestination && currentRoot != screen -> {
                                    backstack.removeAt(0)
                                    backstack.add(0, screen)
                                    presenter.backstack.onNext(backstack)
                                }
                            }
                        }

                        // A category-groups root is never replaced.
                        currentRoot is MenuCategoryGroupsDestination -> Unit

                        else -> {
                            // The mismatch is only logged; no exception is thrown.
                            val exception =
                                IllegalStateException("Tried to replace nav stack root with `$screen`, but got `$currentRoot` as a current root")
                            timber.log.Timber.e(exception, null)
                        }
                    }
                }
            }

            5 -> {
                val scenario = presenter.useCase.orderScenario()
                val activity = p1 as PreOrderOC2Activity
                // Only the scenarios at ordinals 3 and 5 show a location-closed warning
                when (scenario.ordinal) {
                    3 -> DialogFactory.createDialog(DialogType.DIALOG_PREORDER_LOCATION_CLOSED_WARNING, null, null, null)
                    5 -> DialogFactory.createDialog(DialogType.DIALOG_OTT_LOCATION_CLOSED_WARNING, null, null, null)
                    else -> null
                }?.also { dialog ->
                    dialog.buttonOneText = activity.localizedContext().getString(R.string.general_button_ok)
                    dialog.buttonTwoFlag = true

                    activity.showOrQueueDialog(dialog)
                }
            }

            else -> {
                // Any code other than 0 through 5 lands here. Entries that are not OrderV4Item are
                // dropped before the cart is summarized.
                val (cartEntries, location) = p1 as Pair<List<*>, Location>
                val locationId = location.id
                val cartData = cartEntries.filterIsInstance<OrderV4Item>().summarize(presenter.configData)
                AnalyticsTracker.logEvent(
                    "view_cart",
                    "currency" to cartData.currency,
                    "value" to cartData.value,
                    "items" to cartData.items,
                    "location_id" to locationId
                )
            }
        }

        return Unit
    }
}

/** The subject's latest value; null before it has one. */
private fun <T : Any> BehaviorSubject<T>.currentValue(): T? = value
