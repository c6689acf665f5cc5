/*
 * Inflates a dialog with two buttons and a text field, checks that each of these views exists, and
 * wires them to click, editor-action and runnable handlers from other packages. An optional
 * listener is exposed through onUnlocked.
 */
package app.debug.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import app.checkout.flow.LayoutPostRunnable
import app.checkout.flow.ViewClickHandler
import app.error.handling.ErrorScreenAction
import app.input.FragmentInputBinding
import app.listeners.InputListener
import app.misc.ClickHandler
import com.elnono.base.ui.custom_views.PepperButton
import com.elnono.tenants.tenantname.ui.customViews.PepperEditText

class InputFragment : DialogFragment() {

    /**
     * Set by the caller; while it is null, onUnlocked is null too.
     */
    var listener: InputListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131492924, container, false)
        // Id of the view that is looked up next, reported if it is missing
        var missingId = 2131296494
        // The lookups are nested so that missingId always names the first view not found; if the
        // field is absent, for instance, the thrown message names the field's resource.
        val firstButton: PepperButton? = ViewBindings.findChildViewById(view, 2131296494)
        if (firstButton != null) {
            missingId = 2131297161
            val priceInput: PepperEditText? = ViewBindings.findChildViewById(view, 2131297161)
            if (priceInput != null) {
                missingId = 2131297601
                val secondButton: PepperButton? = ViewBindings.findChildViewById(view, 2131297601)
                if (secondButton != null) {
                    val root = view as LinearLayout
                    val binding = FragmentInputBinding(root, firstButton, priceInput, secondButton)
                    // The first button's handler gets only the fragment; the second also gets the
                    // binding, so it can read the field.
                    firstButton.setOnClickListener(ClickHandler(2, this))
                    secondButton.setOnClickListener(ViewClickHandler(4, this, binding))
                    val onDone = LayoutPostRunnable(4, binding)
                    // Editor actions on the field go through ErrorScreenAction, which holds a
                    // runnable built on the same binding.
                    priceInput.setOnEditorActionListener(ErrorScreenAction(0, onDone))
                    return root
                }
            }
        }
        // Reached only when a lookup failed; the resource name makes the message readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /** Called once the entered developer code has been accepted, before the dialog closes. */
    val onUnlocked: (() -> Unit)?
        get() = listener?.let { unlockListener -> { unlockListener.onUnlocked() } }
}
