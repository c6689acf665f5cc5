/*
 * Maps the Compose ViewFactoryHolder class, looked up by name once per instance; getViewClass
 * returns null whenever that lookup yields null.
 */
package app.ui.mapping

import android.view.View
import app.reflect.ClassLoaderHelper

class ComposeViewFactoryMapper : ComposeHolderMapper() {
    private val composeViewClass: Class<*>? =
        ClassLoaderHelper.forNameOrNull("androidx.compose.ui.viewinterop.ViewFactoryHolder")

    final override fun getPriority(view: View): Int = 1

    final override fun getViewClass(): Class<*>? = composeViewClass
}
