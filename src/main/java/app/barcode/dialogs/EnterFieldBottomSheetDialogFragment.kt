/*
 * Bottom sheet with one text field and a button, configured from arguments: title, hint, initial
 * text, button text, a multiline flag, and an error text handed to the click handler. Typing
 * clears any shown error, the keyboard action presses the button, and the cursor starts after the
 * initial text. onCancel and onDismiss share dismissNotified, so Callback.onDismiss fires at most
 * once even when both run. The field takes focus on resume, and the keyboard is hidden on stop.
 */
package app.barcode.dialogs

import android.content.DialogInterface
import android.text.InputType
import androidx.core.widget.doAfterTextChanged
import app.extensions.onImeAction
import app.misc.ClickHandler
import app.util2.AppUtils
import app.ui.BaseBindingBottomSheet
import com.elnono.tenants.tenantname.databinding.FragmentEnterFieldSheetBinding

class EnterFieldBottomSheetDialogFragment : BaseBindingBottomSheet<FragmentEnterFieldSheetBinding>() {

    /**
     * Set by the caller and not kept in arguments, so it is null after the sheet is recreated.
     */
    var callback: Callback? = null

    /** Receives the entered text when the button is tapped; the sheet closes afterwards. */
    var onSubmit: ((String) -> Unit)? = null

    /** Told once when the sheet goes away, whether cancelled or dismissed. */
    interface Callback {
        fun onDismiss()
    }

    /**
     * Guards against a second notification, because a cancel is followed by a dismiss.
     */
    var dismissNotified = false

    override val bindingInflater get() = FragmentEnterFieldSheetBinding::inflate
    override val dialogTag = "EnterFieldBottomSheetDialogFragment"

    override fun setupViews() {
        val errorText = arguments?.getString("error_text")
        val titleView = binding.titleView
        themeTinter.styleTitle(titleView)
        val button = binding.button
        themeTinter.styleButton(button)
        val layout = binding.layout
        themeTinter.styleInputLayout(layout)
        val text = binding.text
        themeTinter.styleInput(text)
        // The title shows only when the key exists. A key mapped to null therefore leaves the view
        // visible but empty.
        AppUtils.setVisible(titleView, arguments?.containsKey("title") ?: false)
        titleView.text = arguments?.getString("title")
        layout.hint = arguments?.getString("hint")
        text.setText(arguments?.getString("text"))
        text.onImeAction { binding.button.performClick() }
        button.text = arguments?.getString("buttonText")
        if (arguments?.getBoolean("multiline") == true) {
            text.isSingleLine = false
            // Allows up to 10 lines. The input type adds multi-line entry and sentence
            // capitalisation. Without the flag, the layout's own settings stand.
            text.maxLines = 10
            text.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        }
        binding.text.doAfterTextChanged {
            binding.layout.error = null
        }
        binding.button.setOnClickListener(ClickHandler(this@EnterFieldBottomSheetDialogFragment, errorText))
        // Puts the cursor at the end of the text, for example at 5 for "hello". An empty field
        // gives 0.
        binding.text.setSelection(binding.text.text?.length ?: 0)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (!dismissNotified) {
            callback?.onDismiss()
            dismissNotified = true
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!dismissNotified) {
            callback?.onDismiss()
            dismissNotified = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Posted so that focus is requested once the view is attached and laid out.
        binding.text.post { binding.text.requestFocus() }
    }

    override fun onStop() {
        // Hides the keyboard opened for the field. Nothing happens if the fragment has no
        // activity.
        activity?.let { AppUtils.hideCurrentKeyboard(it) }
        super.onStop()
    }

}
