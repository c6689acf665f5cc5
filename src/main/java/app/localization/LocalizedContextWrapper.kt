/*
 * A context wrapper whose resources are a LocalizedResources built over the base context's
 * resources, so text lookups made through it can return overrides.
 */
package app.localization

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration

class LocalizedContextWrapper(context: Context) : ContextWrapper(context) {

    /**
     * Built on the first getResources call and then reused for the life of this wrapper.
     */
    private val resourcesLazy = lazy { getLocalizedResources() }

    private fun getLocalizedResources() = LocalizedResources(super.getResources())

    override fun getResources() = resourcesLazy.value

    /**
     * Wraps the context built from overrideConfiguration.
     */
    override fun createConfigurationContext(overrideConfiguration: Configuration) =
        LocalizedContextWrapper(super.createConfigurationContext(overrideConfiguration))

    companion object {
        /** [wrapper]'s localized resources, built fresh; SwitchFunction0 case 12 calls this. */
        @JvmStatic
        fun getLocalizedResources(wrapper: LocalizedContextWrapper) = wrapper.getLocalizedResources()
    }
}
