/*
 * Supplies Hilt injection to a fragment. It lazily creates a FragmentComponentManager, wraps the
 * fragment's context in a HiltContextWrapper, and fills the dependencies of
 * LocationsDetailsFragment from the generated components on attach. Both onAttach overloads first
 * ensure the wrapper exists and then call inject. The injected flag makes sure a repeated attach
 * does not inject again. getContext and onGetLayoutInflater hand out wrapped contexts, so views
 * and lookups made through them reach the component. The Activity overload also requires a
 * reattach to use the same activity as before.
 */
package app.home;

import app.base.BasePresenter;

import com.squareup.otto.Bus;

import app.checkout.UserPrefsStore;

import dagger.hilt.android.flags.FragmentGetContextFix;

import app.ui.BaseFragment;

import app.ui.ScreenHost;

import app.navigation.Navigator;

import app.theme.ThemeTinter;

import app.analytics.ResourceManager;

import app.analytics.TenantConfig;

import app.home2.ModuleActionHandler;

import app.di.AppComponent;

import app.di.FragmentComponent;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import managers.HiltContextWrapper;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import androidx.lifecycle.ViewModelProvider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class HiltFragment<V extends ScreenHost, T extends BasePresenter, VB extends ViewBinding> extends BaseFragment<V, T, VB> implements GeneratedComponentManager {

    public boolean contextFixDisabled;

    public volatile FragmentComponentManager componentHolder;
    public HiltContextWrapper componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer test skips the lock once the manager exists, and the
        // volatile field makes other threads see it fully built.
        if (this.componentHolder == null) {
            synchronized (this.componentLock) {
                try {
                    if (this.componentHolder == null) {
                        this.componentHolder = new FragmentComponentManager(this);
                    }
                } catch (Throwable th) {
                    throw th;
                }
            }
        }
        return this.componentHolder.generatedComponent();
    }

    /**
     * Creates the wrapper only once, from the base fragment context at that moment, and records
     * then whether the context fix is disabled; later calls keep that first wrapper.
     */
    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            HiltContextWrapper hiltContextWrapper = new HiltContextWrapper(super.getContext(), this);
            this.componentManager = hiltContextWrapper;
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With the fix enabled, a detached fragment (base context null) reports null rather than
        // the wrapper. Otherwise the wrapper is returned, and it is created if it is missing.
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the base factory so that view models for this fragment can be built from Hilt
        // bindings.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned around a wrapper of the parent inflater, so views inflated
        // through it resolve the fragment's component.
        return onGetLayoutInflater.cloneInContext(new HiltContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        inject();
    }

    /**
     * The fragment must be a LocationsDetailsFragment, because the cast below requires it.
     */
    public final void inject() {
        if (!this.injected) {
            // The flag is set before any lookup, so injection is not retried even when a provider
            // throws partway through.
            this.injected = true;
            GeneratedComponent generatedComponent = (GeneratedComponent) generatedComponent();
            LocationsDetailsFragment locationsDetailsFragment = (LocationsDetailsFragment) this;
            FragmentComponent fragmentComponent = (FragmentComponent) generatedComponent;
            // The navigator comes from the activity-level component, and the other dependencies
            // come from the app or fragment component.
            locationsDetailsFragment.navigationCallback = (Navigator) fragmentComponent.activityComponent.navigatorProvider.get();
            AppComponent appComponent = fragmentComponent.appComponent;
            locationsDetailsFragment.uiDecorator = (ThemeTinter) appComponent.themeTinter.get();
            locationsDetailsFragment.eventBus = (Bus) appComponent.eventBusProvider.get();
            // storageHelper here and pepperStorageHelper below are both filled from the same
            // userPrefsStore provider.
            locationsDetailsFragment.storageHelper = (UserPrefsStore) appComponent.userPrefsStore.get();
            locationsDetailsFragment.resourceManager = (ResourceManager) appComponent.iResourceManagerProvider.get();
            locationsDetailsFragment.configDataManager = (TenantConfig) appComponent.configProvider.get();
            locationsDetailsFragment.presenter = (HomePresenter) fragmentComponent.homePresenterProvider.get();
            locationsDetailsFragment.pepperStorageHelper = (UserPrefsStore) appComponent.userPrefsStore.get();
            locationsDetailsFragment.ctaListenerFactory = (ModuleActionHandler) fragmentComponent.getModuleActionHandlerProvider().get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        HiltContextWrapper hiltContextWrapper = this.componentManager;
        boolean z = true;
        // The check passes when no wrapper exists yet, or when the wrapper's activity is the one
        // now being attached.
        if (hiltContextWrapper != null && FragmentComponentManager.findActivity(hiltContextWrapper) != activity) {
            z = false;
        }
        // Throws IllegalStateException with this message when the fragment is attached to a
        // different activity.
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        inject();
    }
}
