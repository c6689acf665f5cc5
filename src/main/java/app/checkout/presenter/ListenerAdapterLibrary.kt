package app.checkout.presenter

import android.app.Activity
import android.util.Log
import app.context.ContextUtils
import app.crashlytics.CrashlyticsSessionDeferrer
import app.crashlytics.RolloutStateUpdater
import app.futures.FutureFunction
import app.provider.ServiceProvider
import app.remoteconfig.RemoteConfigRegistry
import app.remoteconfig.cache.ConfigCache
import app.service.ManagedService
import app.service.initFuture
import app.tasks.RolloutsSuccessListener
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import io.reactivex.functions.Function
import java.util.concurrent.Executor

/**
 * Library kinds of the ListenerAdapter lambda group: CameraX's lifecycle provider (kind 18 and
 * applyFuture, which bind the CameraX instance once it has initialised) and Firebase Crashlytics'
 * deferred native component and RemoteConfig rollouts subscriber (kind 10 and the other kinds of
 * handle), which R8 merged into the app's ListenerAdapter. The libraries carry their own copies;
 * the app's kinds are in ListenerAdapter.kt. Left out of the build.
 */
class ListenerAdapterLibrary(
    val kind: Int,
    val target: Any?
) : Function<Any, Any>, Deferred.DeferredHandler<Any>, FutureFunction {

    override fun apply(value: Any): Any {
        val listener = target
        return when (kind) {
            18 -> {
                val service = value as ManagedService
                val provider = ServiceProvider.instance
                // Stores the service on the shared ServiceProvider instance, so later readers of
                // that instance see this service.
                provider.service = service
                ContextUtils.applicationContextOf(listener as Activity)
                provider
            }
            else -> throw IllegalArgumentException("kind $kind is in ListenerAdapter.kt")
        }
    }

    override fun applyFuture(value: Any?): ListenableFuture<*> {
        // Ignores value and always returns the target service's init future.
        return (target as ManagedService).initFuture
    }

    override fun handle(provider: Provider<Any>) {
        // Kind 10 hands the native component to the deferrer. Every other kind registers a
        // RemoteConfig rollouts subscriber.
        if (kind == 10) {
            val deferrer = target as CrashlyticsSessionDeferrer
            // Level 3 is Log.DEBUG, so the message appears only when debug logging is enabled for
            // this tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
            }
            val component = provider.get() as CrashlyticsSessionDeferrer
            deferrer.delegate.set(component)
            return
        }

        val handler = (provider.get() as RemoteConfigRegistry).get("firebase").rolloutsHandler
        val subscribers = handler.subscribers as MutableSet<Any>
        val subscriber = target as RolloutStateUpdater
        // The subscriber is added before the cache load starts, so it stays registered whatever
        // the load returns.
        subscribers.add(subscriber)
        val task: Task<*> = (handler.configCache as ConfigCache).load()
        val listener = RolloutsSuccessListener(handler, task, subscriber, 8)
        task.addOnSuccessListener(handler.executor as Executor, listener)
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null)
        }
    }
}
