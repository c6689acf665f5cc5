/*
 * Base fragment that wires dependency injection through Hilt's generated fragment component. The
 * component is created lazily on first request, and a context wrapper built from the host context
 * is handed out by getContext and by the layout inflater so that injected lookups can find the
 * component. inject fills the fields of AnchorFragment once, when the fragment attaches. Because
 * inject casts this to AnchorFragment, any subclass that is not an AnchorFragment fails with
 * ClassCastException on attach.
 */
package app.anchor;

import app.analytics.ResourceManager;
import app.analytics.TenantConfig;
import androidx.viewbinding.ViewBinding;
import checkin.CheckInCoordinator;
import checkin.CurrentOrderManager;
import checkin.NotificationHelper;
import checkin.PermissionRequester;
import checkin.TrackingHolder;
import app.checkout.UserPrefsStore;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import app.di.ActivityComponent;
import app.di.AppComponent;
import app.di.FragmentComponent;
import app.home2.ModuleActionHandler;
import app.home2.ModuleItemViewFactory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import managers.HiltContextWrapper;
import modulecache.ModuleCache;
import app.navigation.Navigator;
import app.base.BasePresenter;
import com.squareup.otto.Bus;
import app.theme.ThemeTinter;
import app.ui.BaseFragment;
import app.ui.ScreenHost;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class BaseInjectedFragment<V extends ScreenHost, T extends BasePresenter, VB extends ViewBinding> extends BaseFragment<V, T, VB> implements GeneratedComponentManager {

    /**
     * Built once by initializeComponentContext and returned by getContext for as long as the
     * fragment lives; later calls never rebuild it.
     */
    public HiltContextWrapper componentContext;

    /**
     * Read from the Hilt flag when the wrapper is built; when false, getContext reports null after
     * the host context is gone.
     */
    public boolean disableGetContextFix;

    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager fully built by
     * another thread.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Set before any field is assigned, so the second onAttach overload, or a repeat attach, skips
     * injection.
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
        // Double-checked locking: the lock is taken only while the manager is still null, and the
        // second check stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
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
        // A repeat attach is allowed only to the same activity that the existing wrapper resolves
        // to; a different activity fails the state check with the given message.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final Context getContext() {
        // Once detached, the base context is null and this returns null, unless the fix flag is
        // disabled, in which case the wrapper is still returned.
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
        // Views inflated with the returned inflater see the wrapper as their context, which ties
        // them to this fragment's component.
        return onGetLayoutInflater.cloneInContext(new HiltContextWrapper(onGetLayoutInflater, this));
    }

    // Populates the injected fields once, from the fragment's component.
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            // The component is cast to both the injector and the component type; app-scoped
            // objects come from appComponent, navigation, check-in and permissions from
            // activityComponent, and the presenter and module helpers from the fragment component.
            FragmentComponent fragmentComponent = (FragmentComponent) ((AnchorFragmentInjector) generatedComponent());
            AnchorFragment anchorFragment = (AnchorFragment) this;
            ActivityComponent activityComponent = fragmentComponent.activityComponent;
            anchorFragment.navigationCallback = (Navigator) activityComponent.navigatorProvider.get();
            AppComponent appComponent = fragmentComponent.appComponent;
            anchorFragment.uiDecorator = (ThemeTinter) appComponent.uiRenderer.get();
            anchorFragment.eventBus = (Bus) appComponent.eventBus.get();
            anchorFragment.storageHelper = (UserPrefsStore) appComponent.storageHelper.get();
            anchorFragment.resourceManager = (ResourceManager) appComponent.resourceManager.get();
            anchorFragment.configDataManager = (TenantConfig) appComponent.configDataManager.get();
            anchorFragment.presenter = (BaseFragmentHolder) fragmentComponent.presenterProvider.get();
            anchorFragment.moduleItemFactory = (ModuleItemViewFactory) fragmentComponent.moduleItemFactoryProvider.get();
            anchorFragment.layoutManager = (ModuleCache) fragmentComponent.layoutManagerProvider.get();
            anchorFragment.anchorCheckInAutoPromptManager = (CheckInCoordinator) activityComponent.checkInCoordinatorProvider.get();
            TrackingHolder trackingHolder = (TrackingHolder) fragmentComponent.trackingHolderProvider.get();
            anchorFragment.tenantContentManager = (CurrentOrderManager) appComponent.pluginStorage.get();
            anchorFragment.itemBinder = (ModuleActionHandler) fragmentComponent.itemBinderProvider.get();
            anchorFragment.notificationsManager = (NotificationHelper) appComponent.notificationsManager.get();
            anchorFragment.permissionsManager = (PermissionRequester) activityComponent.permissionRequesterProvider.get();
        }
    }

    /** The navigation screen this fragment shows, for screens that name one; none by default. */
    public navigation.Screen screen() {
        return null;
    }
}
