/*
 * Adapts the app's Kotlin callbacks to the RxJava Function, Consumer, Function3 and Action
 * interfaces, so one class can be handed to any operator expecting them. The id chooses which cast
 * accept and apply perform and which result type apply checks. Callers must pair each id with a
 * matching callbackOwner, or the cast throws ClassCastException. The three-argument apply ignores
 * id and always calls a FilterCombiner.
 */
package app.payment.dialogs

import app.callbacks.Callback
import app.callbacks.TripleMapper
import app.checkout.flow.AppStateFunction
import app.checkout.flow.DispatchFunction
import app.checkout.flow.ErrorScreenAction
import app.dispatch2.ComponentProvider
import app.input.FilterCallback
import bill.filters.FilterCombiners as FilterCombiner
import app.version.MappedResult
import app.onboarding.GoogleSignInAction
import app.state.ObserverRegistry
import app.ui.lambdas.StartTabJoinCallback
import app.ui.lambdas.StartTabResultCallback
import card.model.CardSummary
import io.reactivex.MaybeSource
import io.reactivex.SingleSource
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Function3

// Forwards each Rx callback to the wrapped function selected by [id]
class CallbackAdapter(
    private val id: Int,
    private val callbackOwner: Any
) : Function<Any, Any>, Consumer<Any?>, Function3<Any, Any, Any, Any>, Action {

    /**
     * Fixes the id at 27 for an owner that is a two-argument function.
     */
    constructor(observer: Function2<*, *, *>) : this(27, observer)

    // Removes the wrapped observer from the shared registry
    fun unregister() {
        // Removal runs under the registry's lock so concurrent changes are not lost; the minus
        // operator builds a new value without this owner, which replaces the old one.
        synchronized(ObserverRegistry.lock) {
            ObserverRegistry.observers = ObserverRegistry.observers - callbackOwner
        }
    }

    override fun run() {
        // Each run registers a fresh Callback with id 27 on the owner, whatever this adapter's id
        // is.
        val callback = Callback(27)
        (callbackOwner as ComponentProvider).register(callback)
    }

    override fun accept(t: Any?) {
        when (id) {
            // Ids not named in any branch, 27 among them, reach the AppStateFunction case.
            4, 5, 8, 12, 13 -> (callbackOwner as StartTabResultCallback).invoke(t)
            6, 7, 10, 11, 14, 17 -> (callbackOwner as Callback).invoke(t)
            9 -> (callbackOwner as StartTabJoinCallback).invoke(t)
            16, 18 -> (callbackOwner as FilterCallback).invoke(t)
            21 -> (callbackOwner as DispatchFunction).invoke(t)
            25, 26 -> (callbackOwner as GoogleSignInAction).invoke(t)
            else -> (callbackOwner as AppStateFunction).invoke(t)
        }
    }

    override fun apply(p0: Any): Any {
        return when (id) {
            // Ids 0 and 1 both call a CardSetupMapper and only check the result's type, so the
            // wrapped mapper's own id must yield a MaybeSource here and a CardSummary for id 1.
            0 -> (callbackOwner as CardSetupMapper).invoke(p0) as MaybeSource<*>
            1 -> (callbackOwner as CardSetupMapper).invoke(p0) as CardSummary
            // CardSetupMapper uses id 2 to turn a value emitted during setup into a Triple through
            // TripleMapper.
            2 -> (callbackOwner as TripleMapper).invoke(p0) as Triple<*, *, *>
            // CardSetupMapper uses id 3 to combine the dialog's card pair with the setup response
            // into a Triple.
            3 -> (callbackOwner as DispatchFunction).invoke(p0) as Triple<*, *, *>
            19 -> (callbackOwner as Callback).invoke(p0) as MappedResult
            22 -> (callbackOwner as ErrorScreenAction).invoke(p0) as Pair<*, *>
            23 -> (callbackOwner as GoogleSignInAction).invoke(p0) as SingleSource<*>
            else -> (callbackOwner as GoogleSignInAction).invoke(p0) as SingleSource<*>
        }
    }

    override fun apply(p0: Any, p1: Any, p2: Any): Any {
        return (callbackOwner as FilterCombiner).invoke(p0, p1, p2) as List<*>
    }

}
