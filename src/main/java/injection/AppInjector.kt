package injection

import android.app.Application
import app.di.AppComponent
import common.MarkerCoroutine
import dagger.hilt.android.internal.managers.ComponentSupplier
import module.ContextModule

/**
 * Creates the application graph for Hilt's ApplicationComponentManager the first time the graph is
 * asked for. Kind 19 is the application's own graph.
 */
class AppInjector(val kind: Int, private val application: Application) : ComponentSupplier {
    override fun get(): Any = AppComponent(ContextModule(application), MarkerCoroutine())
}
