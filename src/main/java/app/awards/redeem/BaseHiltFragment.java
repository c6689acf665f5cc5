/*
 * Gives dialog fragments their injected dependencies and a context routed through their dependency
 * component. Each onAttach overload makes the wrapped context and then fills dependencies once.
 * generatedComponent builds the component manager lazily under a lock. getContext and
 * onGetLayoutInflater hand out the wrapper instead of the plain context, so lookups made while
 * inflating views or asking for a context reach the component. View models come from a default
 * factory that is wrapped the same way.
 */
package app.awards.redeem;

import app.base.BasePresenter;

import app.checkout.UserPrefsStore;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

import app.analytics.ResourceManager;

import app.di.AppComponent;

import app.di.FragmentComponent;

import app.navigation.Navigator;

import com.squareup.otto.Bus;

import app.theme.ThemeTinter;

import app.ui.BaseDialog2;

import app.ui.ScreenHost;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import managers.HiltContextWrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class BaseHiltFragment<V extends ScreenHost, T extends BasePresenter, VB extends ViewBinding>
	extends BaseDialog2<V, T, VB> implements GeneratedComponentManager {

	/**
	 * Volatile so the unlocked null check in generatedComponent sees a manager fully built by
	 * another thread.
	 */
	public volatile FragmentComponentManager componentManager;
	public final Object lock = new Object();
	/**
	 * Set before any field is filled, so an exception partway through injection is not retried on
	 * a later attach.
	 */
	public boolean injected = false;

	public HiltContextWrapper componentContext;
	/**
	 * Lets getContext keep returning the wrapper after the base context becomes null, but only
	 * when the library flag read in ensureComponentContext allows it.
	 */
	public boolean isContextReady;

	@Override public final void onAttach(Context context) {
		super.onAttach(context);
		ensureComponentContext();
		injectIfNeeded();
	}

	@Override public final void onAttach(Activity activity) {
		super.onAttach(activity);

		HiltContextWrapper hiltContextWrapper = componentContext;

		// The first attach passes because no wrapper exists yet; a later attach must use the same
		// activity the wrapper came from, or this check fails.
		Preconditions.checkState(
			hiltContextWrapper == null
				|| FragmentComponentManager.findActivity(hiltContextWrapper) == activity,
			"onAttach called multiple times with different Context! "
				+ "Hilt Fragments should not be retained."
		);

		ensureComponentContext();
		injectIfNeeded();
	}

	// Fills the fragment's dependencies from its component, once.
	public final void injectIfNeeded() {
		if (!injected) {
			injected = true;
			// Calls generatedComponent, which creates the component manager on first use.
			ProductDetailsFragmentInjector injector = (ProductDetailsFragmentInjector) this.generatedComponent();
			BaseDialog2 fragment = (PhysicalStampAwardDialog) this;
			FragmentComponent fragmentComponent = (FragmentComponent) injector;
			fragment.navigationCallback = (Navigator) fragmentComponent.activityComponent.navigatorProvider.get();
			AppComponent appComponent = fragmentComponent.appComponent;
			fragment.resourceManager = (ResourceManager) appComponent.resourceManagerProvider.get();
			fragment.eventBus = (Bus) appComponent.eventBusProvider.get();
			UserPrefsStore userPrefsStore = (UserPrefsStore) appComponent.userPrefsStoreProvider.get();
			fragment.uiDecorator = (ThemeTinter) appComponent.uiDecoratorProvider.get();
			fragment.presenter = (StampViewModel) fragmentComponent.productDetailsPresenterProvider.get();
		}
	}

	@Override
	public final Object generatedComponent() {
		if (this.componentManager == null) {
			synchronized (this.lock) {
				if (componentManager == null) {
					this.componentManager = new FragmentComponentManager(this);
				}
			}
		}

		return this.componentManager.generatedComponent();
	}

	@Override
	public final Context getContext() {
		// With no base context and the flag unset, this returns null rather than a wrapper with no
		// base.
		if (super.getContext() == null && !isContextReady) {
			return null;
		}
		ensureComponentContext();
		return componentContext;
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// The cloned inflater gives every inflated view the wrapper as its context.
		return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
	}

	public final void ensureComponentContext() {
		if (this.componentContext == null) {
			// Uses super.getContext because the overridden getContext calls this method, which
			// would recurse.
			Context base = super.getContext();
			this.componentContext = new HiltContextWrapper(base, this);
			isContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}
}
