/*
 * Starts loading localizations in the background and returns LocalizableStrings from the app
 * component without waiting. Two RxJava chains are built over the static storage. In the first, a
 * LocalizationFileLoader callable is mapped and flat-mapped to a Completable. In the second, a
 * callable is flat-mapped to a Maybe, then mapped and completed. Both run on the computation
 * scheduler, and each turns its own errors into completion. The second starts only after the first
 * finishes, and the final subscriber is built from the storage.
 */
package com.elnono.tenants.tenantname.initializers

import android.content.Context
import androidx.startup.Initializer
import app.checkout.ActionDispatcher
import app.checkout.presenter.ListenerAdapter
import app.di.AppComponent
import app.localization.CallbackAdapter
import app.localization.LocalizableStrings
import app.localization.LocalizationFileLoader
import app.localization.LocalizationFunction
import entrypoint.AppEntryPoint
import dagger.hilt.android.EntryPointAccessors
import io.reactivex.internal.operators.maybe.MaybeFlatMapCompletable
import io.reactivex.internal.operators.maybe.MaybeMap
import io.reactivex.internal.operators.single.SingleFlatMapCompletable
import io.reactivex.internal.operators.single.SingleFlatMapMaybe
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.schedulers.Schedulers
import io.reactivex.CompletableSource
import io.reactivex.MaybeSource
import io.reactivex.functions.Function

class LocalisationInitializer : Initializer<LocalizableStrings> {

    lateinit var localizableStringsManager: LocalizableStrings

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(DependencyGraphInitializer::class.java)
    }

    override fun create(context: Context): LocalizableStrings {

        val application = context.applicationContext
            ?: throw IllegalStateException()

        // The component's analyticsSingleton is cast to LocalizableStrings; a null value throws.
        localizableStringsManager =
            (EntryPointAccessors.fromApplication(application, AppEntryPoint::class.java) as AppComponent)
                .analyticsSingleton.get() as LocalizableStrings?
                ?: throw UninitializedPropertyAccessException("lateinit property localizableStringsManager has not been initialized")

        // The storage must already be set on LocalizableStrings, otherwise startup throws here.
        val storage = LocalizableStrings.storage
            ?: throw UninitializedPropertyAccessException("lateinit property storage has not been initialized")

        val firstLoad = SingleFlatMapCompletable(
            SingleMap(
                SingleFromCallable(LocalizationFileLoader(storage, 0)),
                CallbackAdapter(1, LocalizationFunction(storage, 3)),
            ),
            CallbackAdapter(2, LocalizationFunction(storage, 4)) as Function<Any, CompletableSource>,
        )
        val scheduler = Schedulers.computation()
        // onErrorComplete turns a failure in the first load into completion, so the second load
        // still runs.
        val firstLoadSafe = firstLoad.subscribeOn(scheduler).onErrorComplete()

        // If the Maybe is empty, the map and final completable steps are skipped and the chain
        // just completes.
        val secondLoad = MaybeFlatMapCompletable(
            MaybeMap(
                SingleFlatMapMaybe(
                    SingleFromCallable(LocalizationFileLoader(storage, 1)),
                    CallbackAdapter(3, ActionDispatcher(26)) as Function<Any, MaybeSource<Any>>,
                ),
                ListenerAdapter(27, LocalizationFunction(storage, 5)),
            ),
            ListenerAdapter(28, LocalizationFunction(storage, 0)) as Function<Any, CompletableSource>,
        )

        firstLoadSafe
            .andThen(secondLoad.subscribeOn(scheduler).onErrorComplete())
            .onErrorComplete()
            .subscribeOn(scheduler)
            .subscribe(ListenerAdapter(26, storage))

        // Returned at once, while the loads may still be running on the computation scheduler.
        return localizableStringsManager
    }
}
