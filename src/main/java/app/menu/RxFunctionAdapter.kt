/*
 * Lets RxJava operators call one app function as a Consumer, Function, BiFunction, Function3,
 * Function4 or Predicate. Each interface method casts target to the type implied by kind, calls
 * invoke and casts the result to what that operator expects. A mismatched kind and target
 * therefore fails only at call time, with a ClassCastException. Only accept, the one-argument
 * apply and test read kind.
 */
package app.menu

import app.core2.BasketOperation
import app.home3.HomeActionHandler
import app.ui.lambdas.SwitchLambda
import kotlin.jvm.functions.Function1
import common.ValueHolder
import io.reactivex.CompletableSource
import io.reactivex.MaybeSource
import io.reactivex.ObservableSource
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.functions.Function4
import io.reactivex.functions.Predicate
import timing.TimeSource

// Bridges the RxJava functional interfaces to the wrapped function selected by kind
class RxFunctionAdapter(
    val target: kotlin.Function<*>,
    val kind: Int,
) :
    Consumer<Any>,
    Function<Any, Any>, BiFunction<Any, Any, Any>,
    Function4<Any, Any, Any, Any, Any>,Function3<Any,Any,Any,Any>,Predicate<Any>
{

    /**
     * The return value of invoke is discarded. Kinds 19 and 20, and any unlisted kind, go to a
     * PreOrderJourneyFunction.
     */
    override fun accept(p0: Any) {
        when(kind){
            0-> (target as PreOrderStep).invoke(p0)
            1 -> (target as PreOrderStep).invoke(p0)
            2 -> (target as PreOrderStep).invoke(p0)
            3 -> (target as PreOrderStep).invoke(p0)
            4 -> (target as PreOrderStep).invoke(p0)
            10 -> (target as PreOrderStep).invoke(p0)
            13 -> (target as PreOrderStep).invoke(p0)
            14 -> (target as PreOrderStep).invoke(p0)
            15 -> (target as PreOrderStep).invoke(p0)
            16 -> (target as PreOrderStep).invoke(p0)
            19 -> (target as PreOrderJourneyFunction).invoke(p0)
            20 -> (target as PreOrderJourneyFunction).invoke(p0)
            21 -> (target as Function1<Any, Any?>).invoke(p0)
            24 -> (target as SwitchLambda).invoke(p0)
            28 -> (target as AddItemsToOrderAction).invoke(p0)
            else -> (target as PreOrderJourneyFunction).invoke(p0)

        }
    }

    /**
     * Kinds 5, 7 and 11 must yield a CompletableSource, 17 and 18 a MaybeSource, 8 a ValueHolder,
     * 22 a Long and 25 a List. Any other kind is treated as a HomeActionHandler producing an
     * ObservableSource.
     */
    override fun apply(p0: Any): Any {
        return when(kind){
            5-> (target as PreOrderStep).invoke(p0) as CompletableSource
            7-> (target as PreOrderStep).invoke(p0) as CompletableSource
            8-> (target as HomeActionHandler).invoke(p0) as ValueHolder<Any?>
            11-> (target as PreOrderStep).invoke(p0) as CompletableSource
            17-> (target as PreOrderStep).invoke(p0) as MaybeSource<*>
            18-> (target as PreOrderSubmitFunction).invoke(p0) as MaybeSource<*>
            22-> (target as TimeSource).invoke(p0) as Long
            25-> (target as PreOrderJourneyFunction).invoke(p0) as List<*>
            else ->(target as HomeActionHandler).invoke(p0) as ObservableSource<*>
        }
    }

    /**
     * Ignores kind: the target must be a BasketOperation that returns a Pair.
     */
    override fun apply(p0: Any, p1: Any): Any{
        return (target as BasketOperation).invoke(p0,p1) as  Pair<*,*>
    }

    /**
     * Ignores kind. The cast to PreorderSelection means the wrapped PreorderMapper must have kind
     * 1, since kind 0 returns CheckoutTotals.
     */
    override fun apply(p0: Any, p1: Any, p2: Any,p3:Any): Any{
        return (target as PreorderMapper).invoke(p0,p1,p2,p3) as PreorderSelection
    }


    /**
     * Kind 23 tests with a HomeActionHandler and every other kind with a UiActionFunction; either
     * must return a Boolean.
     */
    override fun test(p0: Any): Boolean {
      return  when(kind){
            23 -> (target as HomeActionHandler).invoke( p0) as Boolean
            else -> (target as UiActionFunction).invoke(p0) as Boolean
        }
    }

    /**
     * Ignores kind and passes the three inputs to a MenuFilterCombiner, returning its filtered
     * recent orders.
     */
    override fun apply(p0: Any, p1: Any, p2: Any): Any {
        return (target as MenuFilterCombiner).invoke( p0,p1,p2) as List<*>
    }


}
