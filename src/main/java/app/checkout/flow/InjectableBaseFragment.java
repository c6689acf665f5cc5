/*
 * Base for the start-order input dialog that takes its dependencies from a Hilt-style component.
 * Attaching builds a HiltContextWrapper around the host context, then injects once from a
 * component manager that generatedComponent creates lazily under a lock. getContext and the layout
 * inflater both hand out wrappers tied to this fragment, so lookups made through them reach its
 * component. The order inside onAttach matters: super.onAttach must come first so the real context
 * exists before the wrapper is made, and injection comes last.
 */
package app.checkout.flow;
import app.di.FragmentComponent;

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

public abstract class InjectableBaseFragment<V extends ScreenHost, T extends BasePresenter, VB extends ViewBinding>
    extends PresenterBottomSheet<V, T, VB>
    implements GeneratedComponentManager {

  /**
   * Lock for creating componentManager; because the field is volatile, a thread that sees it
   * non-null without locking also sees it fully built.
   */
  public final Object componentLock = new Object();

  public volatile FragmentComponentManager componentManager;
  public HiltContextWrapper contextWrapper;
  /**
   * Flipped before any provider is touched, so a repeat attach, or a provider that throws, never
   * causes a second injection pass.
   */
  public boolean injected = false;

  /**
   * When true, getContext keeps returning the wrapper even after super.getContext() has gone null.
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
    // Passes on the first attach, when no wrapper exists, or when a repeat attach is to the same
    // activity the wrapper resolves to; any other activity fails the state check.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectOnce();
  }

  /**
   * Casts this to StartOrderInputDialog, so only that subclass can extend this class without a
   * ClassCastException; shared services come from the component's appComponent, the navigator from
   * its activityComponent, and the presenter from startOrderPresenterProvider.
   */
  public final void injectOnce() {
    if (!injected) {
      injected = true;
      FragmentComponent markerCoroutine = (FragmentComponent) generatedComponent();
      StartOrderInputDialog startOrderInputDialog = (StartOrderInputDialog)this;
      app.di.FragmentComponent fragmentComponent = (app.di.FragmentComponent)markerCoroutine;
      app.di.AppComponent appComponent = fragmentComponent.appComponent;
      startOrderInputDialog.uiDecorator = (app.theme.ThemeTinter)appComponent.uiRenderer.get();
      startOrderInputDialog.eventBus = (com.squareup.otto.Bus)appComponent.eventBus.get();
      app.checkout.UserPrefsStore userPrefsStore = (app.checkout.UserPrefsStore)appComponent.storageHelper.get();
      startOrderInputDialog.resourceManager = (app.analytics.ResourceManager)appComponent.resourceManager.get();
      startOrderInputDialog.configDataManager = (app.analytics.TenantConfig)appComponent.configDataManager.get();
      startOrderInputDialog.navigationCallback = (app.navigation.Navigator)fragmentComponent.activityComponent.navigatorProvider.get();
      startOrderInputDialog.presenter = (StartOrderPresenter)fragmentComponent.startOrderPresenterProvider.get();
    }
  }

  @Override
  public final Object generatedComponent() {
    // Checked twice: once without the lock for speed, and again inside it, so two racing threads
    // still create only one manager.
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
    // Null only when the fragment has no real context and the flag is false; in every other case
    // the wrapper is returned, created on demand.
    if (super.getContext() == null && !isComponentRetained) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so the Hilt fragment factory handles view-model creation first.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context built from the inflater and this fragment, not the raw host
    // context.
    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
  }

  /**
   * Runs its body only while no wrapper exists, so later calls keep the first wrapper and the flag
   * read for that first context.
   */
  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      Context realContext = super.getContext();
      contextWrapper = new HiltContextWrapper(realContext, this);
      isComponentRetained = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

}
