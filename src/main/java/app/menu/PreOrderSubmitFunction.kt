/*
 * Builds the Rx sources for two steps of the pre-order flow, chosen by kind. Kind 0 turns an
 * ItemList into a Maybe of an OrderV4, priced by the server's basket calculation where needed. Any
 * other kind turns a location id into a Single of time slots. Both branches read config, location
 * and session state from PreOrderUseCase. Network calls run on the io scheduler and deliver on the
 * main thread, with failures passed through OrderCallbacks and ErrorHandler. showLoading controls
 * the loading dialog, and in kind 0 it also controls whether a cached calculation may be reused.
 */
package app.menu

import app.analytics.DialogHelper
import app.api.OrdersApi
import app.api.TimeSlotsApi
import app.ui.lambdas.SwitchLambda
import app.collections.ListUtils2
import app.locations2.OrderCallbacks
import app.mapping.ResponseMapper
import app.menu.filter.DeliveryOption
import app.menu.filter.OrderHelper
import types.OrderScenario
import app.error.handling.ErrorHandler
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase
import com.dorvono.peppersdk.model.order.OrderCalculationRequest
import com.dorvono.peppersdk.model.order.OrderTotals
import com.dorvono.peppersdk.model.order.OrderV4
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date

class PreOrderSubmitFunction(
  private val useCase: PreOrderUseCase,
  private val showLoading: Boolean,
  val kind: Int,
) : (Any?) -> Any? {
  override fun invoke(o: Any?): Any? {
    when (kind) {
      0 -> return with(useCase) {
        val data = o as ItemList
        val items = data.items
        // Table orders skip the server calculation and get empty totals. The !! on locationSubject
        // throws if no location is set.
        if (isTableOrder()) {
          Maybe.just(
            OrderV4.createWithTotals(
              OrderScenario.ORDER_TO_TABLE,
              items,
              OrderTotals(),
              locationSubject.value!!.id,
            ),
          )
        } else if (items.isEmpty()) {
          Maybe.just(
            OrderV4.createWithTotals(
              scenarioSubject.value!!,
              emptyList(),
              OrderTotals(),
              locationSubject.value!!.id,
            ),
          )
        } else {
          // The cache is only considered when showLoading is true, so calls without a loader
          // always recalculate. For example, a calculation made 299999 ms ago is reused, while one
          // made 300000 ms ago is not.
          val cache = lastCalculation
          val timeSlot = data.timeSlot
          // The sc label lets each early return yield a Single from this block instead of
          // returning from invoke.
          val single: Single<out Any?> = run sc@{
            // Reuse the last calculation if it is less than five minutes old and the basket and time slot are unchanged
            if (showLoading && cache != null && System.currentTimeMillis() - cache.timestamp < 300000L &&
              ListUtils2.sameItems(cache.items, items) && cache.timeSlot == timeSlot
            ) {
              return@sc Single.just(cache.order)
            }
            // Unlike the branches above, a missing scenario or location here becomes an error
            // Single rather than a thrown exception.
            val scenario = scenarioSubject.value
              ?: return@sc Single.error(
                IllegalArgumentException("Unspecified Order Scenario"),
              )
            val locationId = locationSubject.value?.id
              ?: return@sc Single.error(
                IllegalArgumentException(
                  resourceManager.getString(
                    R.string.no_location_selected,
                  ),
                ),
              )
            val distinctItems = items.toList()
            var startDate: Date? = null
            var endDate: Date? = null
            // ASAP and a null slot both send null dates. UNAVAILABLE fails without a network call,
            // and any other slot sends its start and end bounds.
            if (timeSlot != DeliveryOption.ASAP) {
              if (timeSlot == DeliveryOption.UNAVAILABLE) {
                return@sc Single.error(
                  IllegalArgumentException("Ordering Unavailable"),
                )
              }
              startDate = if (timeSlot != null) Date(timeSlot.start.timeInMillis) else null
              endDate = if (timeSlot != null) Date(timeSlot.end.timeInMillis) else null
            }
            val tenantId = configDataManager.tenantId
            val splitList = OrderHelper.splitItemsWithModifiers(distinctItems)
            // This is the id stored by kind 0 of PreOrderJourneyFunction.
            val sessionId = orderSessionId
            val language = displayName
            val loader = DialogHelper.createDialog(loadingManager, R.string.prepare_order, 14)
            val sdk = sdkHelper
            sdk.apiFactory.create(OrdersApi::class.java)
              .calculateBasket(
                tenantId,
                locationId,
                OrderCalculationRequest(
                  scenario,
                  splitList,
                  null,
                  sessionId?.toLongOrNull(),
                  language,
                  startDate,
                  endDate,
                ),
              )
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .onErrorResumeNext(OrderCallbacks(14))
              .compose(ErrorHandler.handleErrors(sdk.errorHandler))
              .compose(ErrorHandler.withLoader(loader))
              .doOnSuccess(RxFunctionAdapter(SwitchLambda(useCase, items, timeSlot, 14), 24))
          }
          // The calculation Single is typed Single<out Any?>, so this Maybe carries no OrderV4
          // type.
          single.toMaybe()
        }
      }

      else -> return with(useCase) {
        val locationId = o as String
        // When ordering is disabled, this returns an empty list without a network call.
        if (configDataManager.isOrderingEnabled) {
          val tenantId = configDataManager.tenantId
          // Slots are requested from the current moment.
          val date = Date()
          // Without showLoading, withLoader receives null.
          val dialog = if (showLoading) DialogHelper.createDialog(
            loadingManager,
            R.string.updating,
            10,
          ) else null
          val sdk = sdkHelper
          sdk.apiFactory.create(TimeSlotsApi::class.java)
            .getTimeSlots(
              tenantId,
              locationId,
              date,
            )
            .map(ResponseMapper(19))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(OrderCallbacks(14))
            .compose(ErrorHandler.handleErrors(sdk.errorHandler))
            .compose(ErrorHandler.withLoader(dialog))
            .onErrorResumeNext(Single.just(emptyList()))
        } else Single.just(emptyList<Any>())
      }
    }
  }
}
