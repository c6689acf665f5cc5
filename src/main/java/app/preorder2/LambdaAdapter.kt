/*
 * Adapts function objects to four RxJava callback interfaces at once, with the integer type
 * deciding both the cast applied to target and the result type expected. The same number means
 * different things in each method: type 0 is a predicate in apply(value) but falls to the
 * UiCallbackFunction default in accept. A type paired with the wrong target fails with a
 * ClassCastException when the callback first runs, not at construction.
 */
package app.preorder2

import app.dispatch3.DispatchFunction
import app.functions.CategoryFunction
import app.functions.PagedListFunction
import app.functions.UiCallbackFunction
import app.locations2.ActionHandler
import app.preorder.handlers.PreOrderPredicateHandler
import app.widgets.ItemFilter
import com.elnono.tenants.tenantname.ui.customViews.v4.CarouselLayout
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function1
import io.reactivex.ObservableSource
import io.reactivex.SingleSource
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

// One adapter for several Rx callbacks; `type` picks the wrapped function and its result type.
internal class LambdaAdapter(private val type: Int, private val target: Any?) : Consumer<Any?>,
    BiFunction<Any, Any, Any?>, Function<Any, Any?>, Action {
    /**
     * Unlisted types, such as 0 or 1, all go to UiCallbackFunction.
     */
    override fun accept(value: Any?) {
        when (type) {
            2, 4, 18 -> (target as PreOrderMainFunction).invoke(value)
            6, 16 -> (target as PreOrderPredicateHandler).invoke(value)
            13 -> (target as ActionHandler).invoke(value)
            20 -> (target as DispatchFunction).invoke(value)
            21, 22 -> (target as CategoryFunction).invoke(value)
            26, 27 -> (target as PagedListFunction).invoke(value)
            else -> (target as UiCallbackFunction).invoke(value)
        }
    }

    /**
     * Each result is cast to the shape its stream expects; the nullable casts let a null result
     * through, and the fallback treats the target as a PreOrderPredicateHandler returning a list.
     */
    override fun apply(value: Any): Any? {
        return when (type) {
            0 -> (target as PreOrderPredicateHandler).invoke(value) as Boolean?
            5, 7, 9, 11 -> (target as PreOrderMainFunction).invoke(value) as ObservableSource<*>?
            8, 10 -> (target as PreOrderMainFunction).invoke(value) as List<*>?
            12 -> (target as PreOrderPredicateHandler).invoke(value) as List<*>?
            14 -> (target as Function1<Any, Any?>).invoke(value) as List<*>?
            15 -> (target as ItemFilter).invoke(value) as Pair<*, *>?
            19 -> (target as UiCallbackFunction).invoke(value) as List<*>?
            23 -> (target as CategoryFunction).invoke(value) as SingleSource<*>?
            else -> (target as PreOrderPredicateHandler).invoke(value) as List<*>?
        }
    }

    /**
     * Both branches call the target as a two-argument function; type 1 needs a non-null Boolean
     * back, any other type a non-null List, and a null result fails the cast.
     */
    override fun apply(first: Any, second: Any): Any = when (type) {
        1 -> (target as Function2<Any, Any, Any?>).invoke(
            first,
            second
        ) as Boolean

        else -> (target as Function2<Any, Any, Any?>).invoke(
            first,
            second
        ) as List<*>
    }

    /**
     * Type 3 ends the presenter's loading state by pushing false into isLoading; every other type
     * sets up the carousel's adapter.
     */
    override fun run() {
        when (type) {
            3 -> (target as PreOrderBasketPresenter).isLoading.onNext(false)
            else -> (target as CarouselLayout).setUpAdapter()
        }
    }
}
