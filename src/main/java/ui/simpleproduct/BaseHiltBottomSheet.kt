/*
 * Builds and caches a dependency component for the product bottom sheet, wraps its context and
 * layout inflater in HiltContextWrapper, and fills SimpleProductOc2Dialog's fields from that
 * component on attach. Both onAttach overloads create the wrapper before injecting, and creating
 * it needs super.getContext() to be non-null already. The injected flag limits injection to one
 * run per instance, and generatedComponent builds the component manager lazily under
 * componentLock.
 */
package ui.simpleproduct

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.checkout.UserPrefsStore
import app.di.FragmentComponent
import app.navigation.Navigator
import com.squareup.otto.Bus
import app.theme.ThemeTinter
import app.ui.BaseBottomSheet
import app.ui.PresenterBottomSheet
import app.ui.ScreenHost
import androidx.viewbinding.ViewBinding
import dagger.hilt.internal.Preconditions
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import managers.HiltContextWrapper
import app.base.BasePresenter
import sheets.ExtrasHolder

abstract class Hilt_SimpleProductOc2Dialog<V : ScreenHost, T : BasePresenter, VB : ViewBinding> :
    PresenterBottomSheet<V, T, VB>(), GeneratedComponentManager<Any> {
    /**
     * Created by the first ensureComponentContext call and reused afterwards; getContext returns
     * it.
     */
    var componentContextWrapper: HiltContextWrapper? = null
    /**
     * Set only together with the wrapper, so when it is true the wrapper already exists and
     * getContext can return it even after the host context is gone.
     */
    var injectedFallback: Boolean = false

    /**
     * Written once under componentLock; volatile so the unlocked first check in generatedComponent
     * sees the assigned value.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    val componentLock: Any = Any()
    var injected = false

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        injectDependencies()
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = componentContextWrapper
        // Rejects an attach to a different activity: an existing wrapper must trace back to the
        // same activity that is passed in.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponentContext()
        injectDependencies()
    }

    fun injectDependencies() {
        // The flag is set before any cast or lookup, so a failure below, including the
        // IllegalStateException, is not retried on a later attach.
        if (!injected) {
            injected = true
            val generatedInjector = generatedComponent() as SimpleProductOc2Dialog_GeneratedInjector
            val simpleProductOc2Dialog = this as SimpleProductOc2Dialog
            val injector = generatedInjector as FragmentComponent
            val injectAppComponent = injector.appComponent
            simpleProductOc2Dialog.uiDecorator = injectAppComponent.uiRenderer.get() as ThemeTinter
            simpleProductOc2Dialog.eventBus = injectAppComponent.eventBus.get() as Bus
            injectAppComponent.storageHelper.get() as UserPrefsStore
            simpleProductOc2Dialog.resourceManager =
                injectAppComponent.resourceManager.get() as ResourceManager
            simpleProductOc2Dialog.configDataManager =
                injectAppComponent.configDataManager.get() as TenantConfig
            // The navigator is assigned only when the activity component reports servesNavigator;
            // otherwise this method leaves it unset.
            if (injector.activityComponent.servesNavigator)
            simpleProductOc2Dialog.navigator =
                injector.activityComponent.navigator.get() as Navigator
            simpleProductOc2Dialog.viewModelFactory =
                injector.viewModelProvider.get() as BillSplitByItemViewModel
            val fragment = injector.fragment
            // Both sheet helpers need the fragment as a BaseBottomSheet; any other fragment type
            // ends in the exception below.
            if (fragment is BaseBottomSheet<*>) {
                simpleProductOc2Dialog.bottomSheetHelper = ExtrasHolder(fragment)
                simpleProductOc2Dialog.quantityAdapter = SheetBasketErrors(
                    injectAppComponent.resourceManager.get() as ResourceManager,
                    fragment
                )
                return
            }
            throw IllegalStateException("Every BottomSheetDialog is expected to extend BaseBottomSheetDialog")
        }
    }

    final override fun generatedComponent(): Any {
        // Double-checked locking: at most one FragmentComponentManager is created even when
        // several threads call this at once.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    final override fun getContext(): Context? {
        // With no host context and the fallback flag off, this returns null as a plain fragment
        // would; otherwise it returns the wrapper, building it first if needed.
        if (super.getContext() == null && !injectedFallback) {
            return null
        }
        ensureComponentContext()
        return componentContextWrapper
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    }

    final override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val inflateInjector = super.onGetLayoutInflater(bundle)
        // Views inflated through the returned inflater get a HiltContextWrapper around the
        // original inflater and this fragment as their context.
        return inflateInjector.cloneInContext(HiltContextWrapper(inflateInjector, this))
    }

    fun ensureComponentContext() {
        if (componentContextWrapper == null) {
            // The !! throws if this runs before the fragment has a host context, which is why both
            // onAttach methods call their super first.
            componentContextWrapper = HiltContextWrapper(super.getContext()!!, this)
            injectedFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }
}
