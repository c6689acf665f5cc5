/*
 * Application class that holds the app's dependency component and runs app-wide setup at startup.
 * onCreate first calls injectDependencies, which fills the three injected fields once from the
 * component's providers. It then installs RxDogTag and a global RxJava error handler and loads
 * tabs on the io scheduler, delivering them on the main thread. Next it registers the order
 * manager on its event bus, adds the versioning observer to the process lifecycle, and configures
 * Smartlook. The fields must be set first, because these later steps read them.
 */
package com.elnono.tenants.tenantname

import dagger.hilt.internal.GeneratedComponentManager
import versioning.VersioningProvider
import app.di.AppComponent
import errors.ErrorHandlerFunction
import flow.TabsConsumer
import injection.AppInjector
import tabs.TabsCallable
import android.app.Application
import android.widget.DatePicker
import android.widget.EditText
import androidx.lifecycle.ProcessLifecycleOwner
import checkin.CallbackAdapter
import checkin.CurrentOrderManager
import checkin.TabTrackingManager
import com.google.android.material.textfield.TextInputLayout
import com.smartlook.android.core.api.Smartlook
import com.smartlook.android.core.api.extension.isSensitive
import com.uber.rxdogtag.RxDogTag
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import dagger.hilt.android.internal.managers.ApplicationComponentManager

/**
 * {@link Application} sub-class. The entire point of this class
 * is to provide a Dagger component to be used as the injector for other classes.  This also
 * provides a chance for application wide initialization.
 */
class TenantApplication : Application(), GeneratedComponentManager<Any> {
    /**
     * generatedComponent delegates to this manager, which wraps the app's injector.
     */
    val injector = ApplicationComponentManager(AppInjector(19, this))
    var initialized = false

    @Inject
    lateinit var oc2OrderTrackingManager: CurrentOrderManager

    @Inject
    lateinit var tabTrackingManager: TabTrackingManager

    @Inject
    lateinit var versioningProvider: VersioningProvider

    fun injectDependencies() {
        // The flag stops the fields from being fetched again on a second call.
        if (!initialized) {
            initialized = true

            val component: AppComponent = injector.generatedComponent() as AppComponent

            // Fields are taken straight from the component's providers instead of through member
            // injection.
            tabTrackingManager = component.tabTrackingManagerProvider.get()
            val configDataManager = component.configDataManagerProvider.get()
            oc2OrderTrackingManager = component.currentOrderManagerProvider.get()
            versioningProvider = component.versioningProviderProvider.get()

        }
        super.onCreate()
    }

    override fun generatedComponent(): Any {
        return injector.generatedComponent()
    }


    override fun onCreate() {
        injectDependencies()
        RxDogTag.install()
        val errorHandler = ErrorHandlerFunction(3)
        RxJavaPlugins.setErrorHandler(errorHandler)

        // The subscription is added to the manager's composite disposable, so disposing that
        // container also cancels this load.
        SingleFromCallable(TabsCallable(9, tabTrackingManager))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallbackAdapter(14, TabsConsumer(29, tabTrackingManager)))
                .also { tabTrackingManager.compositeDisposable.add(it) }

        oc2OrderTrackingManager.eventBus.register(oc2OrderTrackingManager)
        ProcessLifecycleOwner.get().lifecycle.addObserver(versioningProvider.eventCallback)

        Smartlook.instance.preferences.projectKey = "YOUR_SMARTLOOK_PROJECT_KEY"

        // Marks these widget classes as sensitive for Smartlook, so their contents are left out of
        // recordings.
        EditText::class.java.isSensitive = true
        TextInputLayout::class.java.isSensitive = true
        DatePicker::class.java.isSensitive = true
    }

    companion object {
        const val NO_VALUE = 0
    }
}
