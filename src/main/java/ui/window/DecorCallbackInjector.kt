/*
 * Splices extra Window.Callback links into the callback chains of window decor views and unhooks
 * them again. attachInjectors picks a path by the view's exact class. Phone-window decor views get
 * an adapter (DecorViewCallback or MultiAdapter) that exposes windowCallback, and the work goes
 * through insertInjectors. Popup decor views are wrapped in an InjectorDecorView whose wrapped
 * chain is extended instead. Each view keeps a list of (factory, callback) pairs under the
 * window_callback_monitor_list tag; re-attaching skips factories already listed, and detaching
 * finds the links to remove. Every path copies the chain into the shared pendingCallbacks list and
 * clears it before returning, so these calls must not overlap.
 */
package ui.window

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.view.WindowCallbackWrapper
import com.elnono.tenants.tenantname.R
import app.core.MultiAdapter
import app.util.rootView
import app.util.setFieldValue
import callbacks.collectChainInto
import callbacks.findNextField
import decor.DecorViewCallback
import injectors.InjectorFactory
import windows.MapSetupCoroutine

/** Injects custom [Window.Callback]s into the current window decor. */
@SuppressLint("PrivateApi")
object DecorCallbackInjector {

    /**
     * Class.forName throws when the class is absent on the running platform, and the null fallback
     * keeps the matching when branch from ever being taken.
     */
    val decorViewImplClass: Class<*>? =
        try { Class.forName("com.android.internal.policy.impl.PhoneWindow\$DecorView") } catch (e: Exception) { null }
    val phoneWindowDecorClass: Class<*>? =
        try { Class.forName("com.android.internal.policy.PhoneWindow\$DecorView") } catch (e: Exception) { null }
    val decorViewClass: Class<*>? =
        try { Class.forName("com.android.internal.policy.DecorView") } catch (e: Exception) { null }
    val popupDecorViewClass: Class<*>? =
        try { Class.forName("android.widget.PopupWindow\$PopupDecorView") } catch (e: Exception) { null }
    /**
     * Checked with isAssignableFrom, so subclasses such as any concrete Activity count as known
     * heads.
     */
    val knownWindowClasses: List<Class<*>> = listOfNotNull(
        Activity::class.java,
        AlertDialog::class.java,
        try { WindowCallbackWrapper::class.java } catch (e: Exception) { null },
    )

    /**
     * Choreographer.getInstance belongs to the looper of the thread that first touches this
     * object.
     */
    val choreographer: Choreographer = Choreographer.getInstance()

    /**
     * Scratch copy of one chain, filled per call; index 0 is read as the window's current head.
     */
    val pendingCallbacks = ArrayList<Window.Callback>()
    val callbackScratch = ArrayList<Window.Callback>()

    /**
     * Each factory gets at most one Callback per view, recorded in that view's monitor list.
     */
    val injectorFactories = ArrayList<InjectorFactory>()
    val injectorRegistry = InjectorRegistry()
    val handlerRegistry = HandlerRegistry(0)
    var enabled = false

    @JvmStatic
    fun tagActivityDecor(activity: Activity, tag: ActivityTag) {
        // With no root view nothing is tagged.
        activity.rootView?.setTag(R.id.activity_tag, tag)
    }

    // Walk the original callback chain so we can unwrap any injectors we added.
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun unwrapCallbacks(view: View, callbackAdapter: MapSetupCoroutine) {
        // A view that never had injectors attached has no monitor list, so nothing is unwrapped.
        val monitors = view.getTag(R.id.window_callback_monitor_list) as? MutableList<Pair<InjectorFactory, Window.Callback>>
            ?: return
        val head = callbackAdapter.windowCallback ?: return
        head.collectChainInto(pendingCallbacks)
        // go from the tail of the chain to its head
        for (index in pendingCallbacks.indices.reversed()) {
            val callback = pendingCallbacks[index]
            for (i in 0 until monitors.size) {
                if (monitors[i].second === callback) {
                    // Removing the head means the window's callback becomes the next entry, or
                    // null if the chain had only one.
                    if (index == 0) {
                        callbackAdapter.windowCallback = pendingCallbacks.getOrNull(1)
                    } else {
                        val previous = pendingCallbacks[index - 1]
                        val next = pendingCallbacks.getOrNull(index + 1)
                        // Callback links are relinked through next; any other class is relinked
                        // through the field that findNextField locates by reflection.
                        if (previous is Callback) {
                            previous.next = next
                        } else {
                            // This continue only moves the inner loop to the next monitor, so when
                            // no field is found this entry stays in the list.
                            val nextField = previous.findNextField() ?: continue
                            setFieldValue(previous, nextField, next)
                        }
                    }
                    // The break is required because the range 0 until monitors.size was fixed
                    // before removeAt shifted the list.
                    monitors.removeAt(i)
                    break
                }
            }
        }
        // Clears the shared scratch list so the next call starts from an empty chain.
        pendingCallbacks.clear()
    }

    @JvmStatic
    fun detachInjectors(view: View) {
        // Class objects are compared by equality, so only these exact classes match; subclasses
        // fall through and nothing happens.
        when (view::class.java) {
            decorViewImplClass,
            phoneWindowDecorClass,
            -> {
                // If the adapter cannot be built for this view, the stack trace is printed and the
                // view is left untouched.
                val callback = try {
                    DecorViewCallback(view)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
                unwrapCallbacks(view, callback)
            }
            decorViewClass -> {
                val callback = try {
                    MultiAdapter(view)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
                unwrapCallbacks(view, callback)
            }
            popupDecorViewClass -> {
                // popup decor views keep their callbacks
            }
        }
    }

    /** @return true if [view] is a decor view that injectors could be attached to. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun attachInjectors(view: View): Boolean {
        // Both phone-window decor paths return true from the bottom line even when insertInjectors
        // adds nothing; only the popup and unknown cases return false.
        when (view::class.java) {
            decorViewImplClass,
            phoneWindowDecorClass,
            -> {
                val callback = try {
                    DecorViewCallback(view)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return false
                }
                insertInjectors(view, callback)
            }
            decorViewClass -> {
                val callback = try {
                    MultiAdapter(view)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return false
                }
                insertInjectors(view, callback)
            }
            popupDecorViewClass -> {
                if (view is ViewGroup) {
                    val existingDecorView = view.getChildAt(0)
                    // A first child that is already an InjectorDecorView is reused, so repeated
                    // attaches do not nest wrappers.
                    val decorView = existingDecorView as? InjectorDecorView ?: InjectorDecorView(view.context).also {
                        it.wrapped = Callback(it)
                        // move the existing children into the new decor view
                        while (view.childCount > 0) {
                            // Children are always taken from index 0, so they keep their order
                            // inside the new decor view.
                            val child = view.getChildAt(0)
                            view.removeViewAt(0)
                            it.addView(child)
                        }
                        view.addView(it)
                    }
                    decorView.wrapped.collectChainInto(pendingCallbacks)

                    var currentHead: Window.Callback = decorView.wrapped

                    val monitors = view.getTag(R.id.window_callback_monitor_list) as? MutableList<Pair<InjectorFactory, Window.Callback>>
                        ?: ArrayList<Pair<InjectorFactory, Window.Callback>>().also { view.setTag(R.id.window_callback_monitor_list, it) }

                    // attach any missing injectors
                    injectorFactoryLoop@ for (it in injectorFactories) {
                        if (monitors.isNotEmpty()) {
                            for (monitor in monitors) {
                                // already attached
                                if (monitor.first == it) continue@injectorFactoryLoop
                            }
                        }
                        // Each new Callback wraps the current head, so the last factory in the
                        // list ends up outermost.
                        val windowCallback = Callback(view, currentHead)
                        monitors += it to windowCallback
                        pendingCallbacks += windowCallback
                        currentHead = windowCallback
                    }
                    // re-wrap injectors whose callbacks are no longer in the chain
                    monitors.forEach { (_, windowCallback) ->
                        if (windowCallback in pendingCallbacks) return@forEach // already attached
                        // A fresh Callback is wrapped around the head; the monitor list keeps its
                        // old entry for that factory.
                        currentHead = Callback(view, currentHead)
                    }
                    decorView.wrapped = currentHead
                    pendingCallbacks.clear()
                    return true
                }
                return false
            }
            else -> {
                return false
            }
        }
        return true
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun insertInjectors(view: View, callbackAdapter: MapSetupCoroutine) {
        val monitors = view.getTag(R.id.window_callback_monitor_list) as? MutableList<Pair<InjectorFactory, Window.Callback>>
            ?: ArrayList<Pair<InjectorFactory, Window.Callback>>().also { view.setTag(R.id.window_callback_monitor_list, it) }

        var isDirty = false

        val original = callbackAdapter.windowCallback
        if (original != null) original.collectChainInto(pendingCallbacks)

        val oldHead: Window.Callback? = pendingCallbacks.getOrNull(0)
        // A null head gives let a null result, and null != false is true, so a missing head counts
        // as known. For example, an Activity head is known, while an unrecognised wrapper is
        // unknown.
        val isOldHeadKnown = oldHead?.let {
            knownWindowClasses.any { c -> c.isAssignableFrom(it::class.java) }
        } != false
        // keep an unknown head in front of the injected callbacks
        val windowCallback = when {
            // For an unknown head, new links wrap the second entry, or the head itself if it is
            // the only entry.
            isOldHeadKnown -> oldHead
            else -> pendingCallbacks.getOrNull(1) ?: oldHead
        }

        // attach any missing injectors
        var currentHead: Window.Callback? = windowCallback
        injectorFactoryLoop@ for (it in injectorFactories) {
            if (monitors.isNotEmpty()) {
                for (monitor in monitors) {
                    // already attached
                    if (monitor.first === it) continue@injectorFactoryLoop
                }
            }
            val windowCallback = Callback(view, currentHead)
            // Inserting at index 1 (or 0 when the list is empty) keeps index 0 as the old head. It
            // also lets the re-wrap check below find the new links.
            pendingCallbacks.add(minOf(pendingCallbacks.size, 1), windowCallback)
            monitors += it to windowCallback
            currentHead = windowCallback
            // isDirty stays false when every factory is already linked, so the window's callback
            // is left as it is.
            isDirty = true
        }
        // re-wrap injectors whose callbacks are no longer in the chain
        monitors.forEach { (_, windowCallback) ->
            if (windowCallback in pendingCallbacks) return@forEach // already attached
            currentHead = Callback(view, currentHead)
            isDirty = true
        }
        // update the head
        if (isDirty) {
            when {
                // known or missing head: replace the window's callback
                isOldHeadKnown || oldHead == null -> {
                    callbackAdapter.windowCallback = currentHead
                }
                // hook in behind the unknown head through its next field,
                // or replace the window's callback if it has none
                else -> {
                    // With an unknown head, the new chain is hooked in behind it, e.g. [Unknown,
                    // Activity] becomes Unknown → Callback → Activity.
                    val field = oldHead.findNextField()
                    when {
                        field != null -> {
                            setFieldValue(oldHead, field, currentHead)
                        }
                        else -> {
                            callbackAdapter.windowCallback = currentHead
                        }
                    }
                }
            }
        }
        pendingCallbacks.clear()
    }
}
