/*
 * Adapts one object to four callback interfaces so it can be passed where RxJava or CameraX
 * futures code expects a BiFunction, Function, Consumer or Resolver. The `kind` code, fixed at
 * construction, picks which callback type `target` is cast to and invoked as; the caller must pair
 * each kind with a target of the matching type, or the cast throws ClassCastException. The
 * resolver path is different: it hands the completer to a ModuleViewFactory by writing it into
 * that factory's `state` field.
 */
package app.camera.ui

import app.callbacks.DispatchingFunction
import app.callbacks.ResultHandler
import app.callbacks.StateReducer
import app.callbacks.SwitchFunction1
import app.callbacks.UiStateConsumer
import app.checkout.flow.ConstantOrSelectAction
import app.checkout.flow.ResultHandler as FlowResultHandler
import app.checkout.flow.LocationStep
import app.checkout.flow.OrderFlowStep
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
import kotlin.Pair
import io.reactivex.ObservableSource
import io.reactivex.SingleSource
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

// One adapter for several callback shapes; `kind` selects how `target` is invoked.
class CallbackAdapter(
    val kind: Int,
    val target: Any
) : BiFunction<Any, Any, Any>,
    Function<Any, Any>,
    Consumer<Any>,
    Resolver<Any> {

    /**
     * Both branches cast the reducer result to Pair, so a reducer returning any other type throws
     * ClassCastException here.
     */
    override fun apply(t1: Any, t2: Any): Any = when (kind) {
        4, 16 -> (target as StateReducer).invoke(t1, t2) as Pair<*, *>
        else -> (target as StateReducer).invoke(t1, t2) as Pair<*, *>
    }

    /**
     * Kinds 14, 15, 17, 23, 24 and 25 have their own branches, and any other kind falls back to
     * DispatchingFunction. Each branch also casts the result, so a target that returns the wrong
     * type fails here rather than downstream. For example, kind 15 must return a Boolean.
     */
    override fun apply(t: Any): Any = when (kind) {
        14 -> (target as SwitchFunction1).invoke(t) as ObservableSource<*>
        15 -> (target as ConstantOrSelectAction).invoke(t) as Boolean
        17 -> (target as FlowResultHandler).invoke(t) as SingleSource<*>
        23 -> (target as OrderFlowStep).invoke(t) as SingleSource<*>
        24, 25 -> (target as LocationStep).invoke(t) as SingleSource<*>
        else -> (target as DispatchingFunction).invoke(t) as SingleSource<*>
    }

    /**
     * Any invocation result is discarded. Kinds not listed below, and kinds 20 and 26, all use
     * OrderFlowStep.
     */
    override fun accept(t: Any) {
        when (kind) {
            1, 3, 6, 9 -> (target as SwitchFunction1).invoke(t)
            2, 5, 7 -> (target as UiStateConsumer).invoke(t)
            8, 10, 11, 12, 13 -> (target as ResultHandler).invoke(t)
            18, 19, 21, 28 -> (target as FlowResultHandler).invoke(t)
            20, 26 -> (target as OrderFlowStep).invoke(t)
            else -> (target as OrderFlowStep).invoke(t)
        }
    }

    /**
     * The completer is kept in `state`, replacing whatever that field held. The ModuleViewFactory
     * constructor puts the repository there, and createViewHolder casts it back when awards are
     * enabled, so the order of these two calls matters. The returned string serves as the
     * resolver's descriptive tag.
     */
    override fun attachCompleter(event: Completer<Any>): Any {
        val moduleViewFactory = target as ModuleViewFactory
        moduleViewFactory.state = event
        return "WaitForRepeatingRequestStart[$moduleViewFactory]"
    }
}
