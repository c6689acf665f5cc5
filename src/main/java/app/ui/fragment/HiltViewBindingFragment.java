/*
 * Bottom-sheet base that wires Hilt injection through a lazily created fragment component, a
 * context wrapper returned by getContext and set on the layout inflater, and a one-time inject on
 * attach. inject casts this to ConfirmDialogFragment and fills only app-scoped fields of
 * BaseBottomSheet, so a subclass of any other type fails with ClassCastException when attached.
 */
package app.ui.fragment;

import app.analytics.ResourceManager;
import app.analytics.TenantConfig;
import androidx.viewbinding.ViewBinding;
import app.checkout.UserPrefsStore;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import app.di.AppComponent;
import app.di.FragmentComponent;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import managers.HiltContextWrapper;
import com.squareup.otto.Bus;
import app.theme.ThemeTinter;
import app.ui.BaseBottomSheet;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class HiltViewBindingFragment<VB extends ViewBinding> extends BaseBottomSheet<VB> implements GeneratedComponentManager {

    /**
     * Built on first use and kept; getContext and later attaches reuse this wrapper.
     */
    public HiltContextWrapper componentContext;

    /**
     * Captured with the wrapper; when false, getContext returns null once the host context is
     * gone.
     */
    public boolean disableGetContextFix;

    /**
     * Volatile so threads that skip the lock in generatedComponent still see a fully built
     * manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Both onAttach overloads call inject; this flag, set before any assignment, limits injection
     * to one run.
     */
    public boolean injected = false;

    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = new HiltContextWrapper(context, this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // Rechecked inside the lock so two threads cannot both create a manager.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        HiltContextWrapper componentContext = this.componentContext;
        // A second attach must resolve to the same activity as the wrapper already built;
        // otherwise the state check throws with this message.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final Context getContext() {
        // After detach the base context is null, so callers get null unless the fix is disabled,
        // in which case the stored wrapper is returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views receive the wrapper as their context, linking them to this fragment's
        // component.
        return onGetLayoutInflater.cloneInContext(new HiltContextWrapper(onGetLayoutInflater, this));
    }

    // Populates the injected fields once, from the fragment's component.
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            AppComponent appComponent = ((FragmentComponent) ((ConfirmDialogInjector) generatedComponent())).appComponent;
            BaseBottomSheet baseBottomSheet = (ConfirmDialogFragment) this;
            baseBottomSheet.uiDecorator = (ThemeTinter) appComponent.uiRenderer.get();
            baseBottomSheet.eventBus = (Bus) appComponent.eventBus.get();
            UserPrefsStore userPrefsStore = (UserPrefsStore) appComponent.storageHelper.get();
            baseBottomSheet.resourceManager = (ResourceManager) appComponent.resourceManager.get();
            baseBottomSheet.configDataManager = (TenantConfig) appComponent.configDataManager.get();
        }
    }
}
