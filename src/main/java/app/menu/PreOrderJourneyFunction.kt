/*
 * Runs one of sixteen callbacks against a PreOrderUseCase, chosen by an integer kind, so that one
 * class can serve as many different Rx operator arguments. Each branch casts the argument to the
 * type it expects, and an argument of the wrong type throws ClassCastException. Some branches push
 * values into the use case's subjects or store state on it, such as orderSessionId. Others return
 * Rx sources, a Single, a Completable or a list of Observables, that the caller must subscribe to.
 */
package app.menu

import app.menu.filter.DeliveryOption
import app.usecase.UseCaseAction
import checkin.GiftCardHistory
import types.OrderScenario
import common.ValueHolder
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase.JourneyError
import com.dorvono.peppersdk.model.error.RestError
import com.dorvono.peppersdk.model.menu.MenuV4
import com.dorvono.peppersdk.model.order.GiftCardDataResponse
import com.dorvono.peppersdk.model.order.OrderV4
import com.dorvono.peppersdk.model.timeslot.TimeSlotModel
import googlepay.GooglePayPaymentResult
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Calendar

/**
 * kind is fixed at construction, so each instance always runs the same branch.
 */
class PreOrderJourneyFunction(private val useCase: PreOrderUseCase, val kind: Int) : (Any?) -> Any? {
  override fun invoke(o: Any?): Any? = with (useCase) {
    when (kind) {
      0 -> {
        val order = o as OrderV4
        // The stored id is read by kind 0 of PreOrderSubmitFunction, which sends it with
        // toLongOrNull, so an id that is not numeric reaches the server as null.
        orderSessionId = order.pendingOrderId
      }
      1 -> orderCompleteSubject.onNext(o as OrderV4)
      2 -> {
        // True maps every gift card in the history to an Observable that applies it and emits
        // true, or runs the error callback and emits false instead of failing. False gives an
        // empty list.
        if (o as Boolean)
          (giftCardSuggestionsManager.get() as GiftCardHistory).giftCardHistory.value.map { card ->
            applyGiftCard(card, false)
              .andThen(Observable.just(true))
              .doOnError(RxFunctionAdapter(AddItemsToOrderAction(useCase, card, 0), 28))
              .onErrorResumeNext(Observable.just(false))
          }
        else emptyList<Any>()
      }
      3 -> menuV4Subject.onNext(o as MenuV4)
      4 -> menuV4Subject.onNext(MenuV4())
      5 -> {
        val timeSlots = o as List<*>
        // An empty slot list becomes an error that carries the localized no-timeslots message, so
        // downstream code sees a failure rather than an empty result.
        if (timeSlots.isEmpty())
          Single.error<List<*>>(RuntimeException(resourceManager.getString(R.string.no_available_timeslots)))
        else Single.just(timeSlots)
      }
      6 -> {
        val error = o as Throwable
        errors.onNext(
          if (error is RestError && error.code == 422) JourneyError.FatalError(
            resourceManager.getString(R.string.ts_problem_message),
            error,
          ) else JourneyError.FatalError(
            error.message ?: resourceManager.getString(R.string.generic_error),
            error,
          ),
        )
      }
      7 -> {
        @Suppress("UNCHECKED_CAST")
        val timeSlots = o as List<TimeSlotModel>
        // Null settings count as ordering unavailable, which gives the single-element UNAVAILABLE
        // list.
        if (configDataManager.settings?.isOrderingAvailable == true) {
          val newSlots = mutableListOf<DeliveryOption>()
          // ASAP comes first if the location accepts orders, then the available slots in input
          // order. For example, three slots with the second unavailable and the location open give
          // [ASAP, slot1, slot3].
          if (isLocationAcceptingOrders())
            newSlots.add(DeliveryOption.ASAP)
          timeSlots.filter { it.isAvailable }
            .forEach {
              // Each slot's Date bounds are copied into fresh Calendars, because DeliveryOption
              // takes Calendar values.
              val startCalendar = Calendar.getInstance()
              startCalendar.timeInMillis = it.start.time
              val endCalendar = Calendar.getInstance()
              endCalendar.timeInMillis = it.end.time
              newSlots.add(
                DeliveryOption(
                  startCalendar,
                  endCalendar,
                  0,
                ),
              )
            }
          // If nothing was added, the list still has UNAVAILABLE, so it is never empty.
          if (newSlots.isEmpty())
            newSlots.add(DeliveryOption.UNAVAILABLE)
          newSlots
        } else listOf(DeliveryOption.UNAVAILABLE)
      }
      8 -> {
        suggestionsSubject.onNext(o as List<Any>)
      }
      9 -> {
        (o as GiftCardDataResponse).let { card ->
          if (card.balance == 0.0)
            Completable.error(JourneyError.GiftCardZeroBalanceError())
          else {
            selectedGiftCardSubject.onNext(ValueHolder(card))
            Completable.complete()
          }
        }
      }
      10 -> {
        // Wraps the throwable in a GeneralError and returns it as a failing Completable.
        Completable.error(JourneyError.GeneralError(
          (o as Throwable).message ?: resourceManager.getString(R.string.generic_error), o,
        ))
      }
      11 -> {
        val recommendation = o as PostponedProductRecommendation
        // Emits a copy of the recommendation with its last constructor flag set to true.
        redirectSubject.onNext(
          PostponedProductRecommendation(
            recommendation.triggerProduct,
            recommendation.recommendation,
            recommendation.product,
            true,
          ),
        )
      }
      12 -> {
        // Only the first and third items of the Triple are used; the middle one is ignored.
        val (orderHolder, _, paymentResult) = o as Triple<*, *, *>
        createOrder(orderHolder as OrderHolder, paymentResult as GooglePayPaymentResult, null)
      }
      13 -> tipOptionsSubject.onNext(o as List<*>)
      14 -> emitFatalError(o as Throwable)
      else -> {
        // PREORDER loads gift cards. Any other scenario returns a Completable that runs the
        // use-case action only when it is subscribed.
        if (o as OrderScenario == OrderScenario.PREORDER)
          loadGiftCards(true)
        else Completable.fromAction(UseCaseAction(useCase, 3))
      }
    }
  }
}
