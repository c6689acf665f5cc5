/*
 * Hilt plumbing for a plain BottomSheetDialogFragment, used by AddCardDialogFragment. Either
 * onAttach overload wraps the host context once in a HiltContextWrapper and then calls injectOnce,
 * which pulls the theme tinter from the app component a single time. The fragment component
 * manager is created lazily under double-checked locking. getContext and the cloned layout
 * inflater both expose the wrapper, so dialog views inflate against the Hilt context.
 */
package app.payment.dialogs;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.analytics.TenantConfig;
import app.di.AppComponent;
import app.di.FragmentComponent;
import app.theme.ThemeTinter;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import managers.HiltContextWrapper;

public abstract class HiltFragment extends BottomSheetDialogFragment implements GeneratedComponentManager {
    /**
     * volatile makes the unlocked null check in generatedComponent safe to pair with the locked
     * creation.
     */
    public volatile FragmentComponentManager componentManager;
    public HiltContextWrapper componentContext;
    /**
     * Holds the FragmentGetContextFix flag. When it is false, getContext returns null while the
     * fragment is detached.
     */
    public boolean injected;

    public final Object componentLock = new Object();
    /**
     * Set before injecting so a second onAttach call skips injection.
     */
    public boolean injectionDone = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectOnce();
    }


    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // The first attach passes because the wrapper is still null. A reattach to another
        // activity makes checkState throw.
        boolean isAttached = componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity;
        Preconditions.checkState(isAttached,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        initContext();
        injectOnce();
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The re-check inside the lock stops a second manager from being created by a
                // racing thread.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Returns the Hilt-provided {@link Context} or <code>null</code> if one has not yet ben provided.
     */
    @Override
    public final Context getContext() {
        // Null only when there is no host context and the flag is false. Otherwise the wrapper is
        // created if needed and returned.
        if (super.getContext() == null && !injected) {
            return null;
        }
        initContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContext() {
        if (componentContext == null) {
            // Wraps whatever context the superclass holds at first call. Later calls keep this
            // wrapper.
            componentContext = new HiltContextWrapper(super.getContext(), this);
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater into a Hilt wrapper so inflated views see the component context.
        return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
    }

    public final void injectOnce() {
        if (!injectionDone) {
            injectionDone = true;
            AddCardDialogInjector injector = (AddCardDialogInjector) generatedComponent();
            // Only AddCardDialogFragment passes this cast. Any other subclass throws a
            // ClassCastException on first attach.
            AddCardDialogFragment injectedFragment = (AddCardDialogFragment) this;
            AppComponent appComponent = ((FragmentComponent) injector).appComponent;
            // The tinter comes from the app component's uiRendererProvider.
            injectedFragment.uiDecorator = (ThemeTinter) appComponent.uiRendererProvider.get();
            TenantConfig configDataManager = (TenantConfig) appComponent.getConfigDataManagerProvider().get();
        }
    }
}
