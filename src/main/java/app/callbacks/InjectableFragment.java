/*
 * Base for a bottom-sheet presenter screen that takes its dependencies from a Hilt-style
 * component. On attach it wraps the host context, then fills the fragment's fields exactly once
 * from a component that is created lazily and thread-safely on the first generatedComponent call.
 * The wrapped context and the cloned layout inflater both go through HiltContextWrapper with this
 * fragment, so lookups made through them reach this fragment's component. Call order matters:
 * super.onAttach runs first so the real context exists, then the wrapper is built, then injection
 * runs.
 */
package app.callbacks;

import app.base.BasePresenter;

import app.ui.PresenterBottomSheet;
import app.ui.ScreenHost;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManager;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import managers.HiltContextWrapper;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class InjectableFragment<V extends ScreenHost, T extends BasePresenter, VB extends ViewBinding>
    extends PresenterBottomSheet<V, T, VB>
    implements GeneratedComponentManager {

  /**
   * Guards one-time creation of componentManager; the volatile field lets the unlocked first check
   * see a fully built manager.
   */
  public final Object componentLock = new Object();

  public volatile FragmentComponentManager componentManager;
  public HiltContextWrapper contextWrapper;
  /**
   * Set before any provider is read, so a second attach, or a failure partway through, never
   * repeats injection.
   */
  public boolean injected = false;

  /**
   * When true, getContext keeps returning the wrapper even after the fragment's real context has
   * gone null.
   */
  public boolean isComponentRetained;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectOnce();
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // A repeat attach passes only if it is to the same activity the existing wrapper resolves to;
    // a different activity fails the state check with the message below.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectOnce();
  }

  /**
   * Casts this to AddSecondaryCredentialFragment, so only that subclass can extend this class
   * without a ClassCastException; app-wide services come from the component's appComponent, the
   * navigator from its activityComponent, and the presenter from screenProvider.
   */
  public final void injectOnce() {
    if (!injected) {
      injected = true;
      Object awardsViewModel = generatedComponent();
      AddSecondaryCredentialFragment addSecondaryCredentialFragment = (AddSecondaryCredentialFragment)this;
      app.di.FragmentComponent fragmentComponent = (app.di.FragmentComponent)awardsViewModel;
      app.di.AppComponent appComponent = fragmentComponent.appComponent;
      addSecondaryCredentialFragment.uiDecorator = (app.theme.ThemeTinter)appComponent.uiRenderer.get();
      addSecondaryCredentialFragment.eventBus = (com.squareup.otto.Bus)appComponent.eventBus.get();
      app.checkout.UserPrefsStore userPrefsStore = (app.checkout.UserPrefsStore)appComponent.storageHelper.get();
      addSecondaryCredentialFragment.resourceManager = (app.analytics.ResourceManager)appComponent.resourceManager.get();
      addSecondaryCredentialFragment.configDataManager = (app.analytics.TenantConfig)appComponent.configDataManager.get();
      addSecondaryCredentialFragment.navigationCallback = (app.navigation.Navigator)fragmentComponent.activityComponent.navigatorProvider.get();
      addSecondaryCredentialFragment.presenter = (AddCredentialViewModel)fragmentComponent.screenProvider.get();
    }
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked creation: the outer check skips the lock once the manager exists, and the
    // inner check stops two threads that both passed the outer check from each building one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final Context getContext() {
    // Returns null only when the fragment has no real context and the flag is off; otherwise
    // returns the wrapper, building it first if needed.
    if (super.getContext() == null && !isComponentRetained) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated for this fragment get a context that wraps the inflater together with this
    // fragment.
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  public final void ensureContextWrapper() {
    // Builds the wrapper at most once, from whatever real context exists at that moment, and reads
    // the flag for that same context.
    if (contextWrapper == null) {
      Context realContext = super.getContext();
      contextWrapper = new HiltContextWrapper(realContext, this);
      isComponentRetained = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

}
