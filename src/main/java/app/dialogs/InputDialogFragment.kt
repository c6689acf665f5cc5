package app.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import auth.PassCallback
import binding.TextInputBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * A dialog that asks for one line of text: a title, a message, a text field with its hint and
 * starting text, and two buttons. The positive button hands the entered text to [onSubmit] (and
 * shows the message of a SecurityException, with which it refuses the text); the negative one
 * calls [onCancel]; [onDismiss] hears every way the dialog closes. The callbacks live
 * in fields, not in the arguments, so a dialog that the system recreates answers no one.
 */
class InputDialogFragment : DialogFragment() {

    var onSubmit: PassCallback? = null
    var onCancel: DialogInterface.OnClickListener? = null
    var onDismiss: DialogInterface.OnDismissListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val binding = TextInputBinding.inflate(layoutInflater, null, false)
        binding.inputLayout.hint = args.getString(ARG_HINT)
        val input = binding.inputLayout.editText
        if (args.containsKey(ARG_INPUT_TYPE)) input?.inputType = args.getInt(ARG_INPUT_TYPE)
        // The starting text only on first show; after recreation the field keeps what was typed.
        if (savedInstanceState == null) input?.setText(args.getString(ARG_TEXT))
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(args.getString(ARG_TITLE))
            .setMessage(args.getString(ARG_MESSAGE))
            .setView(binding.root)
            .setPositiveButton(args.getString(ARG_POSITIVE)) { _, _ ->
                // A refused text (a wrong pass) is shown, not thrown out of the click
                try {
                    onSubmit?.showCertificate(input?.text?.toString().orEmpty())
                } catch (refused: SecurityException) {
                    Toast.makeText(requireContext(), refused.message, Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton(args.getString(ARG_NEGATIVE), onCancel)
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.onDismiss(dialog)
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"
        private const val ARG_HINT = "hint"
        private const val ARG_TEXT = "text"
        private const val ARG_INPUT_TYPE = "inputType"
        private const val ARG_POSITIVE = "positive"
        private const val ARG_NEGATIVE = "negative"

        /**
         * The dialog with its texts; [inputType] is an android.text.InputType value, null for
         * plain text.
         */
        @JvmStatic
        fun newInstance(
            title: String?,
            message: String?,
            hint: String?,
            text: String?,
            inputType: Int?,
            positiveText: String?,
            negativeText: String?,
            onSubmit: PassCallback?,
            onCancel: DialogInterface.OnClickListener?,
            onDismiss: DialogInterface.OnDismissListener?,
        ): InputDialogFragment = InputDialogFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_MESSAGE, message)
                putString(ARG_HINT, hint)
                putString(ARG_TEXT, text)
                if (inputType != null) putInt(ARG_INPUT_TYPE, inputType)
                putString(ARG_POSITIVE, positiveText)
                putString(ARG_NEGATIVE, negativeText)
            }
            this.onSubmit = onSubmit
            this.onCancel = onCancel
            this.onDismiss = onDismiss
        }
    }
}
