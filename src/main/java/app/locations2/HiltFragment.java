/*
 * Hilt base for the locations fragment. On attach it wraps the fragment's context in a Hilt
 * context wrapper and injects the LocationFilterFragment fields from the generated component. The
 * wrapper is built once and reused by getContext and by the layout inflater. The component manager
 * is created lazily under a lock, and the injected flag makes sure injection runs a single time.
 */
package app.locations2;

import app.analytics.ResourceManager;
import app.analytics.TenantConfig;
import checkin.PermissionRequester;
import app.checkout.UserPrefsStore;
import app.di.ActivityComponent;
import app.di.AppComponent;
import app.di.FragmentComponent;
import app.navigation.Navigator;
import app.base.BasePresenter;
import com.squareup.otto.Bus;
import app.theme.ThemeTinter;
import app.ui.BaseFragment;
import app.ui.ScreenHost;
import androidx.lifecycle.ViewModelProvider;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class HiltFragment<V extends ScreenHost, T extends BasePresenter, VB extends androidx.viewbinding.ViewBinding> extends BaseFragment<V, T, VB> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public android.content.ContextWrapper componentContext;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public boolean contextReady;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        // super.onAttach runs first so that super.getContext() is already set when
        // ensureComponentContext builds the wrapper.
        super.onAttach(context);
        ensureComponentContext();
        injectFields();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper currentContext = this.componentContext;
        // Throws IllegalStateException if a wrapper already exists for a different activity, which
        // happens when the same instance is attached somewhere else.
        dagger.hilt.internal.Preconditions.checkState(currentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(currentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectFields();
    }

    public final void ensureComponentContext() {
        // Only the first call builds the wrapper; later attaches to the same activity reuse it.
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            // This flag lets getContext return the wrapper even while the superclass context is
            // null.
            this.contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Injects the fragment's dependencies from the generated component.
    public final void injectFields() {
        // The flag is set before injecting, so a repeated onAttach does not inject a second time.
        if (!this.injected) {
            this.injected = true;
            ComponentHolder componentHolder = (ComponentHolder) generatedComponent();
            // These casts require this instance to be a LocationFilterFragment and the component
            // to be a FragmentComponent; otherwise a ClassCastException is thrown.
            LocationFilterFragment fragment = (LocationFilterFragment) this;
            FragmentComponent fragmentComponent = (FragmentComponent) componentHolder;
            AppComponent appComponent = fragmentComponent.appComponent;
            fragment.navigationCallback = (Navigator) fragmentComponent.activityComponent.navigatorProvider.get();
            ActivityComponent activityComponent = fragmentComponent.activityComponent;
            fragment.eventBus = (Bus) activityComponent.eventBusProvider.get();
            fragment.uiDecorator = (ThemeTinter) activityComponent.themeTinterProvider.get();
            fragment.storageHelper = (UserPrefsStore) activityComponent.userPrefsStoreProvider.get();
            fragment.resourceManager = (ResourceManager) activityComponent.resourceManagerProvider.get();
            fragment.configDataManager = (TenantConfig) activityComponent.tenantConfigProvider.get();
            fragment.presenter = (LocationsViewModel) fragmentComponent.viewModelProvider.get();
            fragment.permissionsManager = (PermissionRequester) activityComponent.permissionRequesterProvider.get();
            // Built by DoubleCheck.lazy from the provider, instead of calling get() now like the fields
            // above.
            fragment.externalLinksUtils = dagger.internal.DoubleCheck.lazy(activityComponent.mapIntentLauncherProvider);
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second null check stops two threads that both saw null from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null before attach, while the superclass has no context and contextReady is
        // still false.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory in Hilt's fragment factory, so view models are built
        // through the Hilt component.
        ViewModelProvider.Factory factory = dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
        return factory;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // cloneInContext makes views inflated by this fragment get the new FragmentContextWrapper as their
        // context.
        return onGetLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
