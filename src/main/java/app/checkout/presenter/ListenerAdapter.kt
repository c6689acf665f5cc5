/*
 * Implements several RxJava, AndroidX and app callback interfaces in one class, with `kind`
 * choosing which target type each callback casts `target` to and forwards to. Single-argument
 * `apply` and `accept` pass the value to a dispatcher or handler. Two- and three-argument `apply`
 * combine values into a Pair. `onScrollChanged` either notifies the basket or logs the end of the
 * content once. `onApplyWindowInsets` pads a container, and `run` either starts a marketing opt-in
 * or completes a subject. The private extensions at the end reach the checkout presenter's
 * preference store for the scroll case. The caller must pair each kind with a matching target;
 * otherwise the cast throws when the callback fires.
 */
package app.checkout.presenter

import android.app.Activity
import android.util.Log
import android.view.View
import androidx.core.widget.NestedScrollView
import app.analytics.AnalyticsTracker
import app.presenter.PresenterBase
import app.basket.suggestions.BasketFragment
import binding.ScreenBinding
import app.callbacks.DispatchingFunction
import app.callbacks.StateReducer
import app.checkout.ActionDispatcher
import app.checkout.flow.DispatchFunction
import kotlin.Unit
import app.context.ContextUtils
import app.util2.AppUtils
import app.drawable.PanelState as ProductImage
import app.events.EventHandler
import bill.filters.FilterCombiners
import app.functions.ValueTransform
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.localization.LocalizationFunction
import app.locations.filter.LocationsFilterSelectionHandler
import app.locations2.LocationCallbacks
import app.locations2.ActionHandler as LocationsActionHandler
import app.locations2.SheetCallbacks as LocationsPairCombiner
import app.locations2.LocationsViewModel
import app.locations2.PermissionResultHandler
import app.optin.OptInRequest
import app.optin.model.OptInType
import app.scroll.ScrollListener
import localization.AppContextHolder as CompletionTracker
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import io.reactivex.CompletableSource
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.subjects.CompletableSubject
import java.util.concurrent.Executor

/**
 * `kind` is fixed at construction, so each instance serves one of the branches below.
 */
class ListenerAdapter(
    val kind: Int,
    val target: Any?
) : Function<Any, Any>, BiFunction<Any, Any, Any>, Consumer<Any>, Action, ScrollListener,
    Function3<Any, Any, Any, Any>, OnApplyWindowInsetsListener, ValueTransform {

    /**
     * Each branch casts the target's result to a fixed type: Boolean for 0, ProductImage for 23,
     * Map for 27, CompletableSource for every kind not listed; a different result type throws.
     */
    override fun apply(value: Any): Any {
        val listener = target
        return when (kind) {
            0 -> (listener as ActionDispatcher).invoke(value) as Boolean
            14 -> {
                (listener as ActionDispatcher).invoke(value)
                // Kind 14 drops the dispatcher's result and returns Unit.
                Unit
            }
            23 -> (listener as DispatchFunction).invoke(value) as ProductImage
            27 -> (listener as LocalizationFunction).invoke(value) as Map<*, *>
            else -> (listener as LocalizationFunction).invoke(value) as CompletableSource
        }
    }

    /**
     * Several kinds share one target type, for example 3, 5 and 9 all go to the
     * PermissionResultHandler; any unlisted kind is treated as a LocalizationFunction.
     */
    override fun accept(value: Any) {
        val listener = target
        when (kind) {
            2 -> (listener as LocationCallbacks).invoke(value)
            7, 25 -> (listener as ActionDispatcher).invoke(value)
            21, 22 -> (listener as DispatchFunction).invoke(value)
            8 -> (listener as LocationsActionHandler).invoke(value)
            24 -> (listener as LocationsFilterSelectionHandler).invoke(value)
            3, 5, 9 -> (listener as PermissionResultHandler).invoke(value)
            6 -> (listener as DispatchingFunction).invoke(value)
            20 -> (listener as EventHandler).invoke(value)
            else -> (listener as LocalizationFunction).invoke(value)
        }
    }

    /**
     * Kind 12 forwards every scroll to the basket; every other kind treats the target as the
     * checkout presenter.
     */
    override fun onScrollChanged(view: NestedScrollView, offset: Int) {
        val listener = target
        when (kind) {
            12 -> {
                (listener as BasketFragment<*, *, *>).onContentScrolled()
            }
            else -> {
                // Reports the end of the content once, then stops listening.
                if (!view.canScrollVertically(1)) {
                    // `canScrollVertically(1)` is false only once the view cannot move further
                    // down, i.e. the bottom is reached.
                    AnalyticsTracker.logEvent("Anchor_Scrolled_To_End")
                    val actionQueue = (listener as PresenterBase).actionQueue
                    // Writes to the presenter's preferences with commit set to false, so apply is
                    // used, with `ActionDispatcher(1)` as the edit step.
                    actionQueue.submit(actionQueue.current, false, ActionDispatcher(1))
                    // Without clearing the listener, each further scroll event at the bottom would
                    // log and write again.
                    view.setOnScrollChangeListener(null as ScrollListener?)
                }
            }
        }
    }

    /**
     * Kind 1 combines through the locations pair combiner and all other kinds through a
     * StateReducer; both results must be a Pair.
     */
    override fun apply(first: Any, second: Any): Any {
        val listener = target
        return when (kind) {
            1 -> (listener as LocationsPairCombiner).invoke(first, second) as Pair<*, *>
            else -> {
                (listener as StateReducer).invoke(first, second) as Pair<*, *>
            }
        }
    }

    /**
     * Every kind forwards to FilterCombiners here; the result must be a Pair.
     */
    override fun apply(first: Any, second: Any, third: Any): Any {
        return (target as FilterCombiners).invoke(first, second, third) as Pair<*, *>
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Only the navigation bar inset is read, so status bar or keyboard insets do not change
        // the padding.
        val insetValues = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val container = (target as ScreenBinding).container
        // Bottom padding is the bottom inset plus 12dp.
        container.setPadding(container.paddingLeft, container.paddingTop, container.paddingRight, (insetValues.bottom + AppUtils.dpToPx(12.0f, view.resources)).toInt())
        // The insets are passed on unchanged rather than consumed.
        return insets
    }

    /**
     * Kind 4 is the only kind with its own branch; every other kind completes the subject held by
     * the target.
     */
    override fun run() {
        if (kind == 4) {
            val viewModel = target as LocationsViewModel
            // The prompt time is stored before the opt-in request is posted, so it is set by the
            // time the request is handled.
            viewModel.optInPromptedAt.value = System.currentTimeMillis()
            viewModel.commands.post(OptInRequest(OptInType.MARKETING))
        } else {
            ((target as CompletionTracker).completion as CompletableSubject).onComplete()
        }
    }
}

/** Where the checkout screen records what the user has done: its presenter's stored values. */
private val PresenterBase.actionQueue: app.checkout.UserPrefsStore
    get() = (this as CheckoutPresenter).storageHelper

/** The preferences the stored values are written to. */
private val app.checkout.UserPrefsStore.current: android.content.SharedPreferences
    get() = preferences

/** Writes to [preferences] through [edit]; [commit] picks commit over apply. */
private fun app.checkout.UserPrefsStore.submit(
    preferences: android.content.SharedPreferences,
    commit: Boolean,
    edit: (Any?) -> Any?,
) = runOnPreferences(preferences, commit, edit)
