/*
 * Implements RxJava's Consumer, Function and Action and the Play services Continuation in one
 * object, so a single integer-tagged instance can be handed to any of those APIs. Each entry point
 * switches on kind, casts the untyped delegate to the handler type that kind expects and forwards
 * the value, with unlisted kinds falling through to AvatarResultHandler. A kind that does not
 * match the delegate's real type fails with ClassCastException only when the callback fires. The
 * Single.flatMap extension passes each value through apply and uses the result as the next
 * SingleSource.
 */
package app.awards.redeem

import app.checkout.flow.DispatchFunction
import app.util2.AppUtils
import app.tasks.TaskCallable
import checkin.AuthResultHandler
import checkin.AvatarResultHandler
import checkin.CheckInStep
import checkin.LocationSessionController
import com.google.android.gms.tasks.Task
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import com.google.android.gms.tasks.Continuation
import kotlinx.coroutines.flow.MutableStateFlow
import app.awards.redeem.PhysicalStampAwardHandler as EmptyScreen
import app.awards.redeem.ActionFunction as ParcelCreator

/**
 * Adapter for several callback shapes; [kind] selects which type [delegate] is called as.
 */
class LambdaAdapter<T>(val kind: Int, val delegate: Any) :
    Consumer<T>, Function<T, Any?>, Action, Continuation<T, Any?> {

    /**
     * Kinds 12 and 14 cast the value to non-null Any first, so a null value there throws; the
     * other kinds pass it on as is.
     */
    override fun accept(value: T) {
        when (kind) {
            0 -> (delegate as EmptyScreen).invoke(value)
            4 -> (delegate as (Any?) -> Any?).invoke(value)
            8 -> (delegate as (Any?) -> Any?).invoke(value)
            9 -> (delegate as (Any?) -> Any?).invoke(value)
            12 -> (delegate as CheckInStep).invoke(value as Any)
            14 -> (delegate as CheckInStep).invoke(value as Any)
            15 -> (delegate as (Any?) -> Any?).invoke(value)
            16 -> (delegate as ParcelCreator).invoke(value)
            17 -> (delegate as AuthResultHandler).invoke(value)
            18 -> (delegate as AuthResultHandler).invoke(value)
            20 -> (delegate as AuthResultHandler).invoke(value)
            21 -> (delegate as AuthResultHandler).invoke(value)
            22 -> (delegate as AvatarResultHandler).invoke(value)
            23 -> (delegate as AvatarResultHandler).invoke(value)
            25 -> (delegate as AvatarResultHandler).invoke(value)
            26 -> (delegate as ParcelCreator).invoke(value)
            else -> (delegate as AvatarResultHandler).invoke(value)
        }
    }

    /**
     * Whatever the delegate returns is handed back unchanged as the mapped value.
     */
    override fun apply(value: T & Any): Any? = when (kind) {
        3 -> (delegate as (Any?) -> Any?).invoke(value)
        5 -> (delegate as (Any?) -> Any?).invoke(value)
        6 -> (delegate as (Any?) -> Any?).invoke(value)
        7 -> (delegate as ParcelCreator).invoke(value)
        10 -> (delegate as (Any?) -> Any?).invoke(value)
        11 -> (delegate as DispatchFunction).invoke(value)
        19 -> (delegate as AuthResultHandler).invoke(value)
        24 -> (delegate as (Any?) -> Any?).invoke(value)
        28 -> (delegate as ParcelCreator).invoke(value)
        else -> (delegate as AvatarResultHandler).invoke(value)
    }

    /**
     * Kind 1 returns the TaskCallable's result; any other kind runs the delegate for its side
     * effect and continues with a task already completed with null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<T>): Any? = when (kind) {
        1 -> (delegate as TaskCallable<T>).call()
        else -> {
            (delegate as Runnable).run()
            AppUtils.completedTask(null)
        }
    }

    // Decrements the counter held by the controller.
    override fun run() {
        // Unlike the other entry points, kind is not checked here, so the delegate must be a
        // LocationSessionController.
        val field: MutableStateFlow<Int> = (delegate as LocationSessionController).permissionDenials
        // For example, 3 becomes 2, and nothing stops the value going below zero.
        field.value = (field.value as Number).toInt() - 1
    }
}

/**
 * flatMap through a [LambdaAdapter] whose kind returns the next Single (e.g. the avatar upload):
 * the adapter's result is that Single.
 */
@Suppress("UNCHECKED_CAST")
fun <T> io.reactivex.Single<T>.flatMap(adapter: LambdaAdapter<T>): io.reactivex.Single<Any?> =
    flatMap { value -> adapter.apply(value as (T & Any)) as io.reactivex.SingleSource<Any?> }

