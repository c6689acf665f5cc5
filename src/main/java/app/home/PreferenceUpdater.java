/*
 * Binds a target object and a boolean, and acts through three callback interfaces, each of which
 * casts the target to a different type. As a Resolver it turns a TorchController's torch on or
 * off. As an Action it sets a HomePresenter's marketing state and posts a TabSelectedEvent for the
 * marketing tab. As an OnSuccessListener it stores the flag in the default SharedPreferences under
 * "proxy_retention". The target must match the interface it is called through, or the cast throws
 * ClassCastException.
 */
package app.home;

import android.preference.PreferenceManager;

import android.content.Context;
import android.content.SharedPreferences;

import io.reactivex.functions.Action;

import kotlinx.coroutines.flow.MutableStateFlow;

import support.TorchController;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver;

import app.request.TabSelectedEvent;

import types.ModuleCategory;

import com.google.android.gms.tasks.OnSuccessListener;

import torch.EnableTorchTask;

public final class PreferenceUpdater implements Action, OnSuccessListener, Resolver {

    public final Object target;
    public final boolean enabled;

    public PreferenceUpdater(Object obj, boolean z) {
        this.target = obj;
        this.enabled = z;
    }

    @Override
    public Object attach(Completer captureEvent) {
        TorchController torchController = (TorchController) this.target;
        torchController.getClass();
        boolean z = this.enabled;
        EnableTorchTask enableTorchTask = new EnableTorchTask(torchController, captureEvent, z);
        // The task runs on the controller's executor and completes the Completer. The returned
        // string, such as "enableTorch: true", only labels the future.
        torchController.executor.execute(enableTorchTask);
        return "enableTorch: " + z;
    }

    @Override
    public void run() {
        HomePresenter homePresenter = (HomePresenter) this.target;
        Boolean bool = Boolean.valueOf(this.enabled);
        MutableStateFlow mutableStateFlow = homePresenter.marketingState;
        mutableStateFlow.getClass();
        // The marketing state is set before the tab event is posted.
        mutableStateFlow.updateState(null, bool);
        homePresenter.eventBus.post(new TabSelectedEvent(ModuleCategory.MARKETING));
    }

    @Override
    public void onSuccess(Object obj) {
        Void result = (Void) obj;
        Context context = (Context) this.target;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean z = this.enabled;
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("proxy_retention", z);
        // apply writes in the background, and the Void success result is not used.
        edit.apply();
    }
}
