package util

import app.di.ActivityComponent
import app.di.AppComponent
import app.di.ProviderSwitch
import dagger.internal.DoubleCheck
import dagger.internal.Provider

/** Builds the activity graph's scoped bindings. */
object StringUtils {
    /** Binding [index] of the activity graph (see ProviderSwitch), created once per activity. */
    @JvmStatic
    fun scopedProvider(appComponent: AppComponent, activityComponent: ActivityComponent, index: Int): Provider<Any?> =
        DoubleCheck.provider(ProviderSwitch<Any?>(appComponent, activityComponent, index))
}
