/*
 * Lets one class stand in for many RxJava and Play services callback interfaces, with kind picking
 * how target is cast and called. run, accept and apply switch on kind, while both test methods,
 * then and create ignore it. A kind paired with the wrong target type fails with
 * ClassCastException only when the callback fires, not at construction.
 */
package app.rx

import app.anchor.AnchorAction
import app.anchor.AnchorError
import app.anchor.AnchorFragment
import app.anchor.HomeLambda
import app.anchor.HomePresenter
import app.callbacks.StateReducer
import app.checkout.CheckoutHandler
import app.checkout.flow.DispatchFunction
import app.flow.ActionMapper
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import app.module.ModuleContainer
import app.module.ModuleLambda
import app.util2.AppUtils
import com.dorvono.peppersdk.model.error.PepperError
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import app.analytics.ResourceManager

/** Generic adapter pre callback interfaces, ktory deleguje nazad do func. referencie. */
class DelegatingCallback(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : io.reactivex.functions.Action,
    io.reactivex.functions.Consumer<Any?>,
    io.reactivex.functions.Predicate<Any?>,
    io.reactivex.functions.BiPredicate<Any?, Any?>,
    io.reactivex.functions.Function<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    ComponentFactory<Any> {
    
    /**
     * Kind 2 completes a CompletableSubject, and kind 4 shows an AnchorFragment's action button
     * and hides its progress bar. Any other kind turns off a ModuleContainer's loading state.
     */
    override fun run() {
        when (kind) {
            2 -> (target as io.reactivex.subjects.CompletableSubject).onComplete()
            4 -> {
                val frag = target as AnchorFragment
                // Either view may be null, and a missing one is simply skipped.
                frag.actionButton?.let { AppUtils.setVisible(it, true) }
                frag.progressBar?.let { AppUtils.setVisible(it, false) }
            }
            else -> (target as ModuleContainer).showLoading(false)
        }
    }

    override fun accept(value: Any?) {
        when (kind) {
            // The value returned by the invoked target is discarded, because Consumer returns
            // nothing.
            3, 5, 6, 7 -> (target as AnchorAction).invoke(value)
            11, 12, 15, 16 -> (target as HomeLambda).invoke(value)
            21, 23 -> (target as ModuleLambda).invoke(value)
            24 -> (target as ActionMapper).invoke(value)
            // This kind and every unlisted kind treat target as a one-argument Kotlin function.
            26 -> (target as (Any?) -> Any?).invoke(value)
            else -> (target as (Any?) -> Any?).invoke(value)
        }
    }

    /**
     * Ignores value and returns an already completed task holding target.
     */
    override fun then(value: Any?): Task<Any?> =
        Tasks.forResult(target)

    override fun apply(value: Any): Any? = when (kind) {
        1 -> (target as (Any?) -> Any?).invoke(value)
        8 -> (target as DispatchFunction).invoke(value)
        9 -> (target as HomeLambda).invoke(value)
        // Maps an error to an AnchorError. For example, an IOException becomes a PepperError whose
        // message is the presenter's resource string and whose cause is that IOException. A value
        // that is not a Throwable throws ClassCastException.
        10 -> {
            val t = value as Throwable
            val msg = ((target as HomePresenter)
                .resourceManager.get() as ResourceManager).getString(2131886810)
            AnchorError(PepperError(msg).initCause(t))
        }
        19 -> (target as HomeLambda).invoke(value)
        20 -> (target as ActionMapper).invoke(value)
        28 -> (target as ActionMapper).invoke(value)
        else -> (target as (Any?) -> Any?).invoke(value)
    }

    /**
     * The single-argument predicate always goes through an ActionMapper, whose result must be a
     * Boolean.
     */
    override fun test(value: Any): Boolean =
        (target as ActionMapper).invoke(value) as Boolean

    /**
     * Needs a two-parameter Kotlin function whose result is a Boolean.
     */
    override fun test(t1: Any, t2: Any): Boolean =
        (target as (Any?, Any?) -> Any?).invoke(t1, t2) as Boolean

    /**
     * Returns the stored target itself as the component; a null target throws
     * NullPointerException.
     */
    override fun create(container: ComponentContainer): Any = target!!
}
