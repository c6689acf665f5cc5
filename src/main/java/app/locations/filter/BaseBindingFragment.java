/*
 * Hilt support for a dialog fragment: it wraps the fragment's context in a HiltContextWrapper,
 * builds the FragmentComponentManager lazily, and injects the theme tinter once. Either onAttach
 * overload first creates the wrapper and then injects. getContext, the layout inflater and the
 * view-model factory all go through Hilt, so views and view models see this fragment's component.
 * Injection casts this to LocationsFilterDialog, so any other subclass fails that cast.
 */
package app.locations.filter;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import app.di.FragmentComponent;
import app.theme.ThemeTinter;
import app.ui.BaseDialog;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import managers.HiltContextWrapper;

public abstract class BaseBindingFragment<VB extends ViewBinding> extends BaseDialog<VB> implements GeneratedComponentManager {

	/**
	 * Volatile so that the double-checked locking in generatedComponent hands other threads a
	 * fully built manager.
	 */
	public volatile FragmentComponentManager componentManager;
	public final Object componentLock = new Object();

	public HiltContextWrapper fragmentContext;

	/**
	 * Records whether the Hilt getContext fix is disabled, read once when the wrapper is made;
	 * when it is true, getContext keeps returning the wrapper even after the base context is gone.
	 */
	public boolean isTablet;
	/**
	 * Set before injecting, so repeated attaches, or both overloads running for one attach, inject
	 * only once.
	 */
	public boolean injected = false;

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		ensureContext();
		injectIfNeeded();
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		HiltContextWrapper wrapper = this.fragmentContext;
		// Reattaching to a different activity fails here, because the existing wrapper belongs to
		// the first activity.
		Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		ensureContext();
		injectIfNeeded();
	}

	@Override
	public final Object generatedComponent() {
		if (this.componentManager == null) {
			synchronized(this.componentLock) {
				if (this.componentManager == null) {
					this.componentManager = new FragmentComponentManager(this);
				}
			}
		}
		return this.componentManager.generatedComponent();
	}

	@Override
	public final Context getContext() {
		if (super.getContext() == null && !this.isTablet) {
			return null;
		} else {
			ensureContext();
			return this.fragmentContext;
		}
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
		// Views inflated through this inflater get a HiltContextWrapper, so Hilt views inside the
		// dialog find this fragment's component.
		return result.cloneInContext(new HiltContextWrapper(result, this));
	}

	public final void ensureContext() {
		if (this.fragmentContext == null) {
			this.fragmentContext = new HiltContextWrapper(super.getContext(), this);
			// The wrapper is built from the first attached context only; later calls keep it.
			this.isTablet = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	public final void injectIfNeeded() {
		if (!this.injected) {
			this.injected = true;
			BaseBindingFragment_GeneratedInjector injector = (BaseBindingFragment_GeneratedInjector)this.generatedComponent();
			LocationsFilterDialog dialog = (LocationsFilterDialog)this;
			// Only the theme tinter is injected, from the app component's provider; the casts
			// assume that generatedComponent returns a FragmentComponent.
			dialog.uiDecorator = (ThemeTinter)((FragmentComponent)injector).appComponent.themeTinterProvider.get();
		}
	}
}
