/*
 * Lets one object serve as an RxJava Consumer, single-argument Function, Function3 or Function5 by
 * casting the wrapped delegate2 to a Kotlin function type and calling it. The one-argument paths
 * use caseId to pick the cast. The three- and five-argument paths ignore it and always use one
 * type each.
 */
package auth.signup.state

import app.checkout.flow.FormStateFunction
import googlepay.BillMainActions
import app.renvalia.MenuSearchDispatcher
import app.widgets.ItemFilter
import app.billing.rxadapters.OrderDetailMapper
import app.checkout.flow.AppStateFunction
import googlepay.TokenizePaymentFunction
import bill.filters.FilterCombiners
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.functions.Function5
import com.google.android.gms.wallet.PaymentData

/**
 * Exposes a Kotlin function as an RxJava callback; [caseId] tells which concrete
 * function type [delegate2] holds.
 */
public final class CallbackAdapter(
    public val delegate2: kotlin.Function<*>,
    public val caseId: Int
) : Consumer<Any?>,
    Function<Any, Any?>,
    Function5<Any, Any, Any, Any, Any, Any>,
    Function3<Any, Any, Any, Any> {

    /**
     * Returns the delegate's result, except in case 25, which calls the delegate only for its
     * effect and returns false. Any caseId not listed falls back to the BillMainActions cast, so a
     * delegate of another type throws ClassCastException there.
     */
    override fun apply(param0: Any): Any? {
        return when (caseId) {
            3 -> (delegate2 as EmptyScreen)(param0)
            4 -> (delegate2 as EmptyScreen)(param0)
            7 -> (delegate2 as EmptyScreen)(param0)
            8 -> (delegate2 as EmptyScreen)(param0)
            12 -> (delegate2 as (Any?) -> Any?)(param0)
            13 -> (delegate2 as AppStateFunction)(param0)
            14 -> (delegate2 as ItemFilter)(param0)
            15 -> (delegate2 as (Any?) -> Any?)(param0)
            17 -> (delegate2 as (Any?) -> Any?)(param0)
            18 -> (delegate2 as (Any?) -> Any?)(param0)
            20 -> (delegate2 as (Any) -> Any)(param0)
            21 -> (delegate2 as BillMainActions)(param0)
            22 -> (delegate2 as (Any) -> Any)(param0)
            // Case 23 also casts the argument to PaymentData, so any other argument throws
            // ClassCastException before the delegate runs.
            23 -> (delegate2 as TokenizePaymentFunction)(param0 as PaymentData)
            25 -> {
                (delegate2 as BillMainActions)(param0)
                false
            }
            26 -> (delegate2 as BillMainActions)(param0)
            27 -> (delegate2 as BillMainActions)(param0)
            28 -> (delegate2 as OrderDetailMapper)(param0)
            else -> (delegate2 as BillMainActions)(param0)
        }
    }

    /**
     * The delegate's result is dropped through let { Unit } because a Consumer returns nothing.
     * Ids that are not listed fall back to BillMainActions.
     */
    override fun accept(param0: Any?) {
        return when (caseId) {
            0 -> (delegate2 as EmptyScreen)(param0).let { Unit }
            1 -> (delegate2 as (Any?) -> Any?)(param0).let { Unit }
            2 -> (delegate2 as (Any?) -> Any?)(param0).let { Unit }
            // Case 6 and the fallback assert a non-null argument, so null throws
            // NullPointerException there, while the other cases pass null on.
            6 -> (delegate2 as MenuSearchDispatcher)(param0!!).let { Unit }
            10 -> (delegate2 as (Any?) -> Any?)(param0).let { Unit }
            11 -> (delegate2 as EmptyScreen)(param0).let { Unit }
            16 -> (delegate2 as (Any?) -> Any?)(param0).let { Unit }
            19 -> (delegate2 as (Any?) -> Any?)(param0).let { Unit }
            else -> (delegate2 as BillMainActions)(param0!!).let { Unit }
        }
    }

    /**
     * The !! turns a null result from the delegate into a NullPointerException instead of
     * returning it to RxJava.
     */
    override fun apply(param0: Any, param1: Any, param2: Any, param3: Any, param4: Any): Any {
        return (delegate2 as FormStateFunction)(param0, param1, param2, param3, param4)!!
    }

    /**
     * Function3 works the same way with FilterCombiners.
     */
    override fun apply(param0: Any, param1: Any, param2: Any): Any {
        return (delegate2 as FilterCombiners).invoke(param0, param1, param2)!!
    }
}
