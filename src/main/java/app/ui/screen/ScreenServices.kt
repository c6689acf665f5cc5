package app.ui.screen

import androidx.fragment.app.Fragment
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.di.AppComponent
import app.navigation.Navigator
import app.theme.ThemeTinter
import app.ui.BaseActivity
import com.squareup.otto.Bus
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.ParameterizedType

/** The app singletons a screen uses, read from the application's graph when asked for. */
class ScreenServices(private val fragment: Fragment) {

    private val appComponent: AppComponent
        get() = (fragment.requireContext().applicationContext as GeneratedComponentManager<*>).generatedComponent() as AppComponent

    val resourceManager: ResourceManager get() = appComponent.resourceManager.get() as ResourceManager

    val themeTinter: ThemeTinter get() = appComponent.uiRenderer.get() as ThemeTinter

    val tenantConfig: TenantConfig get() = appComponent.configDataManager.get() as TenantConfig

    val eventBus: Bus get() = appComponent.eventBus.get() as Bus

    /** Navigation of the hosting activity. */
    val navigator: Navigator get() = (fragment.requireActivity() as BaseActivity<*>).navigationCallback

    companion object {
        /**
         * The presenter class of a screen declared as Base<Screen, Presenter, Binding>: the middle
         * type argument of the nearest superclass that names three concrete types.
         */
        @JvmStatic
        fun presenterClassOf(screen: Class<*>): Class<*> {
            var type: Class<*> = screen
            while (true) {
                val generic = type.genericSuperclass
                if (generic is ParameterizedType) {
                    val arguments = generic.actualTypeArguments
                    if (arguments.size == 3 && arguments[1] is Class<*>) return arguments[1] as Class<*>
                }
                type = type.superclass ?: error("${screen.simpleName} names no presenter type")
            }
        }
    }
}
