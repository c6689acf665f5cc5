package app.bill.presenter

import app.bill.ui.BillMainPresenter
import app.checkout3.CheckoutStepFunction
import app.checkout4.BasketEventHandler
import kotlin.Unit
import app.core2.BasketOperation
import app.dispatch3.DispatchFunction
import app.gallanix.GallaNixHandler
import app.gallanix.RecentOrderMapper
import app.gallanix.invoke
import app.menu.filter.RecentOrderItem
import bill.BillSummaryPresenter
import bill.filters.FilterCombiners
import googlepay.BillMainActions

/** Bridges Kotlin function objects to RxJava's functional interfaces; [kind] selects the wrapped delegate and the call made on it. */
class DelegateAdapter(
    val kind: Int,
    val delegate: Any,
) : io.reactivex.functions.Function<Any?, Any?>,
    io.reactivex.functions.Consumer<Any?>,
    io.reactivex.functions.BiPredicate<Any?, Any?>,
    io.reactivex.functions.Function3<Any?, Any?, Any?, Any?>,
    io.reactivex.functions.BiFunction<Any?, Any?, Any?>,
    io.reactivex.functions.Action {
    /**
     * Kinds with no branch of their own fall to the last branch: the delegate must be a
     * RecentOrderMapper, its result is dropped, and Unit.INSTANCE is emitted.
     */
    override fun apply(v: Any): Any? = when (kind) {
        0 -> (delegate as CheckoutStepFunction).invoke(v)
        4 -> (delegate as (Any?) -> Any?).invoke(v)
        6 -> (delegate as CheckoutStepFunction).invoke(v)
        7 -> {
            val t = delegate as GallaNixHandler
            t.invoke(v as List<Pair<RecentOrderItem, Boolean>>)
        }
        8 -> {
            val t = delegate as CheckoutStepFunction
            t.invoke(v)
        }
        11 -> (delegate as RecentOrderMapper).invoke(v)
        // Kind 13 runs the mapper only for its side effect and always emits 1.
        13 -> {
            (delegate as RecentOrderMapper).invoke(v)
            1
        }
        14, 19, 21, 24 -> (delegate as RecentOrderMapper).invoke(v)
        else -> {
            (delegate as RecentOrderMapper).invoke(v)
            Unit
        }
    }

    /**
     * A kind with no branch casts the delegate to DispatchFunction, so a mismatched kind and
     * delegate throws ClassCastException.
     */
    override fun accept(t: Any?) {
        when (kind) {
            1, 2 -> (delegate as BillPresenterLambda).invoke(t)
            5 -> (delegate as CheckoutStepFunction).invoke(t)
            9 -> (delegate as GallaNixHandler).invoke(t as List<Pair<RecentOrderItem, Boolean>>)
            10 -> (delegate as RecentOrderMapper).invoke(t)
            15 -> (delegate as (Any?) -> Any?).invoke(t)
            26, 27, 28 -> (delegate as BasketEventHandler<Any?>).invoke(t)
            else -> (delegate as DispatchFunction).invoke(t)
        }
    }

    /**
     * Ignores kind. The delegate must be a two-argument function whose result is a Boolean, or a cast throws.
     */
    override fun test(a: Any, b: Any): Boolean =
        (delegate as (Any?, Any?) -> Any?).invoke(a, b) as Boolean

    /**
     * Every kind makes the same call, so the delegate must always be a BasketOperation.
     */
    override fun apply(a: Any, b: Any): Any = requireNotNull(when (kind) {
        16, 17, 18, 22 -> (delegate as BasketOperation).invoke(a, b)
        else -> (delegate as BasketOperation).invoke(a, b)
    })

    override fun apply(a: Any, b: Any, c: Any): Any =
        requireNotNull((delegate as FilterCombiners).invoke(a, b, c))

    /**
     * Updates the summary view first, then the parent's view. parentPresenter must be a
     * BillMainPresenter or the cast throws.
     */
    override fun run() {
        val summaryPresenter = delegate as BillSummaryPresenter
        summaryPresenter.withView(RecentOrderMapper(6))
        val mvp = summaryPresenter.parentPresenter as BillMainPresenter
        mvp.withView(BillMainActions(13))
    }
}
