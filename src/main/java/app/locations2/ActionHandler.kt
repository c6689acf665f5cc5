/*
 * Implements one callback whose behaviour is picked by kind, and each branch casts value, payload
 * and extra to the types it expects. Kind 0 merges a location result into LocationsViewModel, kind
 * 3 turns a found table into a pre-order screen and an optional check-in, and kind 4 yields an
 * Observable of a location. Kind 5 opens the product dialog, and any other kind re-adds a recent
 * order to the basket. A mismatched cast for the chosen kind fails with ClassCastException.
 */
package app.locations2

import android.content.Context
import android.location.Location
import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.basket.AddSource
import app.checkin.CheckInController
import app.common.BooleanSetting
import common.ValueHolder
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.menu.modifiers.EditReferenceData
import app.features.LocationFeature
import app.menu.filter.OrderContext
import app.menu.filter.RecentOrder
import app.menu.filter.items
import app.menu.filter.selection
import app.menu.recent.RecentOrdersPresenter
import app.orders.OrderType
import app.preorder.PreOrderIntents
import app.preorder.PreOrderView
import app.product.ProductDialog
import app.rx.RxExtensions
import app.session.Product
import app.tables.TableFound
import app.tables.TableScanResult
import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity
import com.dorvono.peppersdk.model.order.OrderV4Item
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.rxkotlin.plusAssign
import kotlin.reflect.KProperty

class ActionHandler(val payload: Any?, val extra: Any?, val flag: Boolean, val kind: Int) :
    Function1<Any?, Any?> {
    /**
     * Both secondary constructors reorder their arguments into the primary one, so the Boolean
     * always becomes flag and the Int always becomes kind.
     */
    constructor(parent: Any?, flag: Boolean, child: Any?, i: Int) :
        this(parent, child, flag, i)

    constructor(i: Boolean, parent: Any?, child: Any?, value: Int) :
        this(parent, child, i, value)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                val result = value as ValueHolder<*>
                val vm = payload as LocationsViewModel
                val current = vm.pendingLocation.value as ValueHolder<*>?
                val location: Location? = current?.value as Location?
                if (location == null) {
                    vm.pendingLocation.value = result as ValueHolder<Location?>
                } else {
                    val property: KProperty<*> = BooleanSetting::value
                    if ((extra as BooleanSetting).getValue(property) || flag) {
                        vm.pendingLocation.value = result as ValueHolder<Location?>
                    }
                }
                // Cleared on every path, even when the new result was discarded.
                vm.lastError.value = null
                return Unit
            }
            3 -> {
                val uiState = value as TableScanResult
                // Any other scan result falls through to Unit with no side effects.
                if (uiState is TableFound) {
                    val dependencies = payload as CheckInController
                    val destination = dependencies.navigator
                    val entry = uiState.location
                    val id = entry.id
                    val lineItemId = uiState.lineItemId
                    val ctx = destination.context
                    ctx.startActivity(
                        PreOrderIntents.createIntent(
                            ctx,
                            OrderType.ORDER_TO_TABLE,
                            id,
                            lineItemId,
                            null,
                            extra as OrderContext?,
                        ),
                    )
                    dependencies.navigator.finish()
                    if (flag) {
                        // The disposable joins the controller's CompositeDisposable, so disposing
                        // that container cancels a check-in still in flight.
                        val disposable = RxExtensions.subscribeSilently(
                            dependencies.checkInService.checkIn(entry, true, true, null),
                        )
                        dependencies.disposables += disposable
                    }
                }
                return Unit
            }
            4 -> {
                val result = value as ValueHolder<*>
                val location = result.value as com.dorvono.peppersdk.model.locations.Location?
                val observable = if (location != null) {
                    Observable.just(location)
                } else {
                    val dependencies = payload as CheckInController
                    val types = arrayOf(LocationFeature.TABLE_ORDER, LocationFeature.CHECK_IN)
                    val serialNumbers = extra as List<String>
                    dependencies.findLocations(types, serialNumbers, flag)
                }
                return observable
            }
            5 -> {
                val activity = value as PreOrderView
                val product = payload as Product
                // The view must be PreOrderOC2Activity; any other PreOrderView fails this cast.
                val fragmentNavigationManager = (activity as PreOrderOC2Activity).supportFragmentManager
                val args = Bundle(3)
                args.putParcelable("product", product)
                args.putBoolean("fromRec", flag)
                val orderItem = extra as OrderV4Item?
                args.putParcelable(
                    "editRef",
                    orderItem?.let { EditReferenceData(it) },
                )
                val dialog = ProductDialog()
                dialog.arguments = args
                dialog.show(
                    fragmentNavigationManager,
                    dialog.dialogTag(),
                )
                return Unit
            }
            else -> {
                val shouldClose = value as Boolean
                val useCase = payload as RecentOrdersPresenter
                // Read before any product is added, so the analytics flag describes the basket
                // before this reorder. Example: an empty basket logs hasItemsInBasket false.
                val shouldResetBasket = useCase.preOrderUseCase2.isBasketEmpty()
                // When value is false, nothing is added and the basket is not opened.
                if (shouldClose) {
                    val items = (extra as RecentOrder).items
                    for (itemEntry in items) {
                        val entry = itemEntry.product
                        // Unavailable products are skipped. Each add uses empty success and error
                        // consumers, so a failed add is dropped.
                        if (entry.isAvailable) {
                            val source = AddSource.RECENT_ORDER
                            val disposable = useCase.basketManager
                                .addProduct(entry, itemEntry.selection, source, true, null)
                                .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())
                            (useCase.disposables as CompositeDisposable).add(disposable)
                        }
                    }
                    if (flag) {
                        val eventV4 = !shouldResetBasket
                        AnalyticsTracker.logEvent(
                            "PreOrder_Recent_Order_BuyNow_Tapped",
                            Pair("hasItemsInBasket", eventV4),
                        )
                        useCase.router.openBasket()
                    }
                }
                return Unit
            }
        }
    }
}
