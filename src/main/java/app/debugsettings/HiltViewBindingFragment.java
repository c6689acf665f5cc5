/*
 * Hilt plumbing for a view-binding bottom sheet. Either onAttach overload wraps the host context
 * once in a HiltContextWrapper and then injects fields once from the app component. The fragment
 * component manager is created lazily under double-checked locking. getContext and the cloned
 * layout inflater both hand out the wrapper, so views and callers see the Hilt context. inject
 * casts this to DebugConfigSettingsFragment, so any other subclass fails there with a
 * ClassCastException.
 */
package app.debugsettings;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

import app.analytics.ResourceManager;
import app.analytics.TenantConfig;
import app.checkout.UserPrefsStore;
import app.di.AppComponent;
import app.di.FragmentComponent;
import com.squareup.otto.Bus;
import app.theme.ThemeTinter;
import app.ui.BaseBottomSheet;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import managers.HiltContextWrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class HiltViewBindingFragment<VB extends ViewBinding> extends BaseBottomSheet<VB> implements GeneratedComponentManager {
    /**
     * volatile lets the unlocked null check in generatedComponent see a fully built manager made
     * by another thread.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Made once by initContext and kept for the fragment's lifetime, which the same-activity check
     * in onAttach relies on.
     */
    public HiltContextWrapper componentContext;
    /**
     * Holds the FragmentGetContextFix flag. When it is false, getContext returns null while the
     * fragment is detached.
     */
    public boolean injected;

    public final Object componentLock = new Object();
    /**
     * Set before injecting so that, when both onAttach overloads run, the second call does
     * nothing.
     */
    public boolean injectionDone = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }


    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // On the first attach the wrapper is still null, so the check passes. A later attach to a
        // different activity makes checkState throw.
        boolean isAttached = componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity;
        Preconditions.checkState(isAttached,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        initContext();
        inject();
    }

    @Override
    public final Object generatedComponent() {
        // The second null check inside the lock stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Returns the Hilt-provided {@link Context} or <code>null</code> if one has not yet ben provided.
     */
    @Override
    public final Context getContext() {
        // Returns null only when there is no host context and the flag is false. Otherwise it
        // makes sure the wrapper exists before returning it.
        if (super.getContext() == null && !injected) {
            return null;
        }
        initContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater into a wrapper means views inflated from it get the Hilt context
        // rather than the bare host context.
        return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
    }


    public final void initContext() {
        if (componentContext == null) {
            componentContext = new HiltContextWrapper(super.getContext(), this);
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Injection entry point.
     * Uses the compile-time generated implementation to inject fields defined in the target class.
     */
    public final void inject() {
        if (!injectionDone) {
            injectionDone = true;
            // The generated component is cast both to the injector type and to FragmentComponent
            // to reach its appComponent.
            DebugConfigSettingsInjector injector = (DebugConfigSettingsInjector) generatedComponent();
            BaseBottomSheet injectedFragment = (DebugConfigSettingsFragment) this;
            AppComponent appComponent = ((FragmentComponent) injector).appComponent;
            // Each field is filled from its appComponent provider and set on the BaseBottomSheet
            // fields of this fragment.
            injectedFragment.uiDecorator = (ThemeTinter) appComponent.uiRendererProvider.get();
            injectedFragment.eventBus = (Bus) appComponent.eventBusProvider.get();
            UserPrefsStore storageHelper = (UserPrefsStore) appComponent.storageHelperProvider.get();
            injectedFragment.resourceManager = (ResourceManager) appComponent.resourceManagerProvider.get();
            injectedFragment.configDataManager = (TenantConfig) appComponent.getConfigDataManagerProvider().get();
        }
    }
}
