/*
 * Inflates the markdown screen's layout without attaching it, adds it to the parent when asked,
 * then looks up the scroll view, text view and progress bar in that order and wraps them with the
 * root FrameLayout in a FragmentMarkdownBinding. The first child not found ends the lookup with an
 * exception naming that view's resource.
 */
package ui.markdown

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import binding.FragmentMarkdownBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/** Function reference that inflates the markdown fragment binding. */
class MarkdownBindingInflater(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentMarkdownBinding {

    override fun invoke(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): FragmentMarkdownBinding {
        // Inflating with attachToRoot false keeps the returned view as the layout's own root, so
        // attaching is done by hand below; asking to attach with a null root throws at root!!.
        val view = inflater.inflate(2131492966, root, false)
        if (attachToRoot) {
            root!!.addView(view)
        }
        // Tracks the id of the first missing child view.
        var id = 2131296579
        val scrollView = androidx.viewbinding.ViewBindings.findChildViewById<ScrollView>(view, 2131296579) as ScrollView?
        if (scrollView != null) {
            // The root must be a FrameLayout, and any other root type fails this cast before the
            // missing-view path is reached.
            val layout = view as FrameLayout
            id = 2131296988
            val textView = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131296988) as TextView?
            if (textView != null) {
                id = 2131297240
                val bar = androidx.viewbinding.ViewBindings.findChildViewById<ProgressBar>(view, 2131297240) as ProgressBar?
                if (bar != null) {
                    return FragmentMarkdownBinding(layout, scrollView, layout, textView, bar)
                }
            }
        }
        // id holds the last id tried, so a found scroll view with a missing text view reports the
        // text view's resource name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    companion object {
        @JvmField
        val BINDING_INFLATER: MarkdownBindingInflater = MarkdownBindingInflater(
            3,
            FragmentMarkdownBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/elnono/tenants/tenantname/databinding/FragmentMarkdownBinding;",
            0
        )
    }
}
