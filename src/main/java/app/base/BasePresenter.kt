package app.base

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import android.os.Bundle
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import app.ui.ScreenHost

/**
 * Base of the screens' presenters. A screen attaches its view contract while it is shown and
 * detaches it when its view goes away; subscriptions made for the screen go into [disposables].
 *
 * @property requestCode code of the screen this presenter serves.
 */
abstract class BasePresenter(val requestCode: Int = 1) : ViewModel() {

    /** Coroutines of this presenter; cancelled when it is cleared. */
    val scope: CoroutineScope
        get() = viewModelScope

    /** Subscriptions tied to the attached view; cleared by [destroy]. */
    val disposables = CompositeDisposable()

    /** The attached view contract, or null while none is attached. */
    var view: Any? = null
        private set

    /** Attaches [view], or detaches the current one when null. */
    fun attachView(view: Any?) {
        this.view = view
        if (view != null) {
            onViewAttached()
            while (this.view === view && pendingViewActions.isNotEmpty()) pendingViewActions.removeFirst()(view)
        }
    }

    fun detachView() {
        attachView(null)
    }

    private val pendingViewActions = ArrayDeque<(Any?) -> Any?>()

    /**
     * Runs [action] on the attached view, or keeps it until a view is attached, so a result that
     * arrives while the screen is away is shown when it comes back. The action takes the view as
     * the contract that it was written for.
     */
    @Suppress("UNCHECKED_CAST")
    fun <V> runOnView(action: (V) -> Any?) {
        val current = view
        if (current != null) action(current as V) else pendingViewActions.addLast(action as (Any?) -> Any?)
    }

    /**
     * [runOnView] for the screens' view actions, which are functions of their view contract: runs
     * [action] with the attached view now, or with the next one attached.
     */
    @Suppress("UNCHECKED_CAST")
    fun dispatch(action: Function1<*, *>) = runOnView(action as (Any?) -> Any?)

    /** Subscribes the presenter's own streams; a screen calls it once, when its view is set up. */
    open fun bindStreams() {}

    /** [disposables] under the name the stamp screens use. */
    val subscriptions: CompositeDisposable get() = disposables

    /** Called each time the screen starts, i.e. becomes visible. */
    open fun onStart() {}

    /** Called each time a view is attached. */
    protected open fun onViewAttached() {}

    /** Drops the screen's subscriptions and releases what the presenter holds. */
    fun destroy() {
        disposables.clear()
        onCleared()
    }

    /** Returns true when the presenter consumed a back press. */
    open fun handleBack(): Boolean = false

    /** (Re)starts the presenter from a screen's launch [extras], restoring what they hold. */
    open fun start(extras: Bundle?) = restoreState(extras)

    open fun saveState(outState: Bundle) {}

    open fun restoreState(savedInstanceState: Bundle?) {}

    /** The attached view, under the name the product screens' presenters read it by. */
    val attachedView: Any? get() = view

    /**
     * Attaches a screen's view contract, or detaches the current one when null (as [detachView]
     * does); presenters override it to hand the view's parts to their use cases. A detach ends
     * with [onDetach].
     */
    open fun attachView(view: ScreenHost?) {
        attachView(view as Any?)
        if (view == null) onDetach()
    }

    /** Called when the view is detached, after it was cleared. */
    open fun onDetach() {}
}
