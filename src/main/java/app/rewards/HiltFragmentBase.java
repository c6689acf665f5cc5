/*
 * Adds Hilt dependency injection to a dialog fragment base. On attach it wraps the host context
 * and lazily builds a FragmentComponentManager. It then fills the fields of
 * RewardDetailsDialogFragment from the generated component. The wrapped context is created once,
 * then returned by getContext and used for layout inflation, so inflated views see the
 * component-aware context. Injection runs at most once per instance, however many times onAttach
 * fires.
 */
package app.rewards;

import app.analytics.ResourceManager;
import app.analytics.TenantConfig;
import app.ui.BaseDialog2;
import app.checkout.UserPrefsStore;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import app.base.BasePresenter;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import app.di.FragmentComponent;
import managers.HiltContextWrapper;
import com.squareup.otto.Bus;
import app.lifecycle.ListenerExtensions;
import app.navigation.Navigator;
import dagger.hilt.internal.Preconditions;
import app.theme.ThemeTinter;
import app.ui.ScreenHost;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.flags.FragmentGetContextFix;
import checkin.ActivityHolder;
import checkin.HttpHost;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class HiltFragmentBase<V extends ScreenHost, T extends BasePresenter, VB extends ViewBinding> extends BaseDialog2<V, T, VB> implements GeneratedComponentManager {
    public HiltContextWrapper componentContext;
    public boolean contextInjected;
    /**
     * Volatile so that the unlocked null check in generatedComponent sees a manager published by
     * another thread.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * The lock that guards the one-time creation of componentManager.
     */
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectFragment();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        HiltContextWrapper contextWrapper = this.componentContext;
        // Passes when nothing has been wrapped yet or the wrapped context resolves to this same
        // activity. Reattaching to a different activity fails the state check.
        final boolean z = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectFragment();
    }

    // Field injection, performed only once per instance.
    public final void injectFragment() {
        // The flag is set before any provider is read, so later onAttach calls skip injection even
        // if this pass throws partway through.
        if (!this.injected) {
            this.injected = true;
            GeneratedComponent appComponent = (GeneratedComponent) generatedComponent();
            // This cast requires the instance to be a RewardDetailsDialogFragment; any other
            // subclass throws ClassCastException here.
            RewardDetailsDialogFragment rewardDetailsDialogFragment = (RewardDetailsDialogFragment) this;
            FragmentComponent fragmentComponent = (FragmentComponent) appComponent;
            rewardDetailsDialogFragment.navigationCallback = (Navigator) fragmentComponent.activityComponent.navigatorProvider.get();
            rewardDetailsDialogFragment.uiDecorator = (ThemeTinter) fragmentComponent.appComponent.uiRenderer.get();
            rewardDetailsDialogFragment.eventBus = (Bus) fragmentComponent.appComponent.eventBus.get();
            UserPrefsStore storageHelper = (UserPrefsStore) fragmentComponent.appComponent.storageHelper.get();
            rewardDetailsDialogFragment.resourceManager = (ResourceManager) fragmentComponent.appComponent.resourceManager.get();
            rewardDetailsDialogFragment.presenter = (RewardDetailsViewModel) fragmentComponent.awardsViewModel.get();
            rewardDetailsDialogFragment.configDataManager = (TenantConfig) fragmentComponent.appComponent.configDataManager.get();
            rewardDetailsDialogFragment.dataLoader = (HttpHost) fragmentComponent.appComponent.dataLoader.get();
            // Unlike the other fields, eventLogger comes from a factory method on the component
            // rather than from a provider.
            rewardDetailsDialogFragment.eventLogger = fragmentComponent.createSearchHelper();
            rewardDetailsDialogFragment.brightnessManager = (ActivityHolder) fragmentComponent.activityComponent.activityHolderProvider.get();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two threads from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before any attach, super.getContext() is null and contextInjected is false, so null is
        // returned. When FragmentGetContextFix reports the fix disabled, contextInjected is true
        // and the cached wrapper is still returned after super's context becomes null.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        initContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes this fragment and the default factory to ListenerExtensions.viewModelFactory,
        // whose result becomes the factory for this fragment.
        return ListenerExtensions.viewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater into a HiltContextWrapper so that views inflated for this fragment
        // get the wrapped context.
        return onGetLayoutInflater.cloneInContext(new HiltContextWrapper(onGetLayoutInflater, this));
    }

    public final void initContext() {
        // Only the first call builds the wrapper and later calls keep it, which is why
        // onAttach(Activity) checks that the activity has not changed.
        if (this.componentContext == null) {
            this.componentContext = new HiltContextWrapper(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
