/*
 * Base fragment that wraps its context in a HiltContextWrapper, builds a per-fragment component
 * lazily, and injects dependencies the first time it attaches. Both onAttach overloads call
 * ensureComponentManager before injectFragmentFields, because injection reads the component that
 * generatedComponent builds from this fragment. getContext and onGetLayoutInflater hand out
 * wrapper instances, so lookups and inflated views see the wrapped context. The null checks and
 * the injected flag make a repeat attach reuse the existing wrapper and skip injection.
 */
package productdetails;

import app.base.BasePresenter;
import dagger.hilt.android.flags.FragmentGetContextFix;
import app.analytics.ResourceManager;
import app.analytics.TenantConfig;
import app.checkout.UserPrefsStore;
import app.di.AppComponent;
import app.di.FragmentComponent;
import app.navigation.Navigator;
import com.squareup.otto.Bus;
import app.theme.ThemeTinter;
import app.ui.BaseFragment;
import app.ui.ScreenHost;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import managers.FragmentComponentHolder;
import managers.HiltContextWrapper;
import app.analytics.AnalyticsTracker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class BaseInjectedFragment<V extends ScreenHost, T extends BasePresenter, VB extends ViewBinding> extends BaseFragment<V, T, VB> implements GeneratedComponentManager {
    public HiltContextWrapper componentManager;
    public boolean contextReady;
    /**
     * Volatile so that the double-checked creation in generatedComponent publishes a fully built
     * holder to other threads.
     */
    public volatile FragmentComponentHolder generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        injectFragmentFields();
    }

    // Wraps the fragment's context once so later lookups reuse the same wrapper.
    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = new HiltContextWrapper(super.getContext(), this);
            // Set from the fix flag on the first wrap. When it is true, getContext still returns
            // the wrapper after the base context has become null.
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Injects the fragment's dependencies from the generated component, only on the first call.
    public final void injectFragmentFields() {
        if (!this.injected) {
            // The flag is set before the lookups, so a later attach skips injection even if this
            // pass throws partway through.
            this.injected = true;
            FragmentComponent fragmentComponent = (FragmentComponent) ((HiltBaseFragment_GeneratedInjector) generatedComponent());
            // The instance must be a ProductDetailsOc2Fragment here, or the cast throws
            // ClassCastException.
            ProductDetailsOc2Fragment productDetailsOc2Fragment = (ProductDetailsOc2Fragment) this;
            // The navigator is assigned only when the activity component serves one; otherwise
            // navigationCallback keeps its prior value.
            if (fragmentComponent.activityComponent.getServesNavigator())
            productDetailsOc2Fragment.navigationCallback = (Navigator) fragmentComponent.activityComponent.navigatorProvider.get();
            AppComponent appComponent = fragmentComponent.appComponent;
            productDetailsOc2Fragment.uiDecorator = (ThemeTinter) appComponent.uiRenderer.get();
            productDetailsOc2Fragment.eventBus = (Bus) appComponent.eventBus.get();
            productDetailsOc2Fragment.storageHelper = (UserPrefsStore) appComponent.storageHelper.get();
            productDetailsOc2Fragment.resourceManager = (ResourceManager) appComponent.resourceManager.get();
            productDetailsOc2Fragment.configDataManager = (TenantConfig) appComponent.configDataManager.get();
            productDetailsOc2Fragment.presenter = (VariantPickerPresenter) fragmentComponent.variantPresenterProvider.get();
            productDetailsOc2Fragment.tracker = (AnalyticsTracker) fragmentComponent.trackerProvider.get();
            productDetailsOc2Fragment.fragmentViewFactory = fragmentComponent.createFragmentViewFactory();
        }
    }

    @Override
    public final Object generatedComponent() {
        if (this.generatedComponentManager == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building a holder.
            synchronized (this.componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new FragmentComponentHolder(this);
                }
            }
        }
        return this.generatedComponentManager.getComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only while the base context is gone and the fix flag is false. Otherwise it
        // makes sure a wrapper exists and returns it.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the base fragment's default factory with the Hilt default factories for this
        // fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater over a new wrapper so that views it inflates get the wrapped
        // context.
        return onGetLayoutInflater.cloneInContext(new HiltContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        HiltContextWrapper contextWrapper = this.componentManager;
        // Fails fast if a wrapper already exists and its unwrapped context is not this activity,
        // as happens when the fragment is reattached to another activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentHolder.unwrap(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        injectFragmentFields();
    }
}
