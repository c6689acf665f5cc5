/*
 * Base dialog that adds Hilt dependency injection to a view-binding dialog. On attach it wraps the
 * host context in a HiltContextWrapper and injects dependencies once. generatedComponent() creates
 * the FragmentComponentManager lazily under a lock, and injectIfNeeded uses that component to fill
 * the ThemeTinter field after casting this fragment to DebugLocalizationDialogFragment. getContext
 * and onGetLayoutInflater hand out wrapped contexts, so inflated views and lookups resolve against
 * this fragment's component. ensureContext must run before componentContext is read, and both
 * onAttach overloads call it before injecting.
 */
package bill.filters;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

import app.di.FragmentComponent;

import app.theme.ThemeTinter;

import app.ui.BaseDialog;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import managers.HiltContextWrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class ViewBindingHiltFragment<VB extends ViewBinding> extends BaseDialog<VB> implements GeneratedComponentManager {
    /**
     * Volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public HiltContextWrapper componentContext;
    /**
     * When true, getContext keeps returning the wrapper even after the superclass context has
     * become null.
     */
    public boolean hasGlobalContext;
    public final Object componentLock = new Object();
    /**
     * Both onAttach overloads can run for one attach, and this flag makes injection happen only
     * once.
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
        HiltContextWrapper currentContext = this.componentContext;
        // The wrapper is built once and bound to the first activity, so a later attach to a
        // different activity fails here instead of reusing a wrapper that points at the old host.
        Preconditions.checkState(currentContext == null || FragmentComponentManager.findActivity(currentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectIfNeeded();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked test skips the lock on later calls, and the second
        // test stops two threads from each creating a manager.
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
        // While detached, this returns null unless the get-context fix is disabled.
        if (super.getContext() == null && !this.hasGlobalContext) {
            return null;
        }
        ensureContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater uses a wrapper around the parent inflater, so views inflated through
        // it see this fragment's component.
        return onGetLayoutInflater.cloneInContext(new HiltContextWrapper(onGetLayoutInflater, this));
    }

    public final void ensureContext() {
        if (this.componentContext == null) {
            // Calls super.getContext so that it does not recurse into the overridden getContext,
            // which itself calls ensureContext.
            Context context = super.getContext();
            this.componentContext = new HiltContextWrapper(context, this);
            this.hasGlobalContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectIfNeeded() {
        if (!this.injected) {
            // The flag is set before the component is resolved, so any later call skips the
            // assignment.
            this.injected = true;
            GeneratedComponentHolder holder = (GeneratedComponentHolder) generatedComponent();
            ((DebugLocalizationDialogFragment) this).uiDecorator = (ThemeTinter) ((FragmentComponent) holder).appComponent.uiDecoratorProvider.get();
        }
    }
}
