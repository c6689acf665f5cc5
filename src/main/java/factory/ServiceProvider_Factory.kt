package factory

import app.di.AppComponent
import app.di.ServiceProvider
import dagger.internal.DoubleCheck
import dagger.internal.Provider

/** Builds the application graph's bindings: each id gets one provider whose value is created once. */
object ServiceProvider_Factory {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> cachedProvider(component: AppComponent, id: Int): Provider<T> =
        DoubleCheck.provider(ServiceProvider(component, id)) as Provider<T>
}
