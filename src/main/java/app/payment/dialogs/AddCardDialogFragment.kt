/*
 * Shows a bottom-sheet dialog where the user types or scans a card, and reports the entered card
 * through the result subject. onCreateDialog attaches the show listener and creates the scan
 * sheet. onCreateView looks up each required child view, builds the binding, tints the views and
 * wires the three buttons and the card-valid callback. DialogButtonListener and
 * CardScanResultListener reach back into binding, result and cardScanSheet, so binding must be set
 * in onCreateView before any click or scan result arrives. Cancel and dismiss complete the subject
 * if it is still open, so subscribers get a terminal event even when no card was added.
 */
package app.payment.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.core.view.descendants
import androidx.viewbinding.ViewBindings
import com.google.android.material.textfield.TextInputLayout
import com.elnono.base.ui.custom_views.PepperButton
import com.elnono.base.ui.custom_views.PepperTextView
import com.stripe.android.model.CardParams
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.stripecardscan.cardscan.CardScanSheet
import com.stripe.android.view.CardInputWidget
import io.reactivex.subjects.MaybeSubject
import javax.inject.Inject
import app.databinding.AddCardBinding
import app.dispatch.ViewCallbackAdapter
import app.theme.ThemeTinter
import app.util.extensions.hideKeyboard
import app.util.extensions.hideCurrentKeyboard

/**
 * Declared open, with public binding, result and scan sheet, so the listener classes in this
 * package can drive the dialog from outside.
 */
open class AddCardDialogFragment : HiltFragment() {

    /**
     * Assigned only in onCreateView once every required child view is found; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: AddCardBinding

    /**
     * Injected before onCreateView tints the views with it; BottomSheetShowListener also reads its
     * corner shape and palette from here.
     */
    @Inject
    lateinit var uiDecorator: ThemeTinter

    /**
     * Emits the card parameters and payment-method parameters as one pair when the add button
     * succeeds, or completes empty when the dialog closes first; CardSetupMapper maps this subject
     * into the setup flow.
     */
    val result: MaybeSubject<Pair<CardParams, PaymentMethodCreateParams>> = MaybeSubject.create()

    /**
     * Created on first access, which happens when the dialog is created, before the fragment starts.
     */
    val cardScanSheet: kotlin.Lazy<CardScanSheet> = lazy {
        // This fragment is passed as the owner, so the scan outcome returns to
        // CardScanResultListener, which writes into binding.cardInput.
        CardScanSheet.create(this, CardScanResultListener(this))
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancel and dismiss both run this check, so the subject is completed once at most, and an
        // earlier success is not replaced by an empty completion.
        if (!result.hasComplete()) result.onComplete()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Listener variant 0 expands the sheet, blocks dragging and paints its background from the
        // theme palette.
        dialog.setOnShowListener(BottomSheetShowListener(this, 0))
        // The scan sheet registers for an activity result, which must happen before the fragment starts.
        cardScanSheet.value
        return dialog
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the dialog hosts the returned root.
        val view = inflater.inflate(2131492979, container, false)
        // Id of the view currently being looked up, reported if it is missing
        var missingId = 2131296346
        // Each lookup first stores its id in missingId, so when a view is absent the nested checks
        // fall through with that id. For example, if the card input is missing, missingId is still
        // 2131296498 and its resource name goes into the exception.
        val addButton = ViewBindings.findChildViewById<PepperButton>(view, 2131296346)
        if (addButton != null) {
            val root = view as LinearLayout
            missingId = 2131296494
            val cancelButton = ViewBindings.findChildViewById<PepperButton>(view, 2131296494)
            if (cancelButton != null) {
                missingId = 2131296498
                val cardInput = ViewBindings.findChildViewById<CardInputWidget>(view, 2131296498)
                if (cardInput != null) {
                    missingId = 2131297264
                    val message = ViewBindings.findChildViewById<PepperTextView>(view, 2131297264)
                    if (message != null) {
                        missingId = 2131297298
                        val scanButton = ViewBindings.findChildViewById<PepperButton>(view, 2131297298)
                        if (scanButton != null) {
                            missingId = 2131297325
                            // The spacer is only checked for presence; it is not kept in the
                            // binding.
                            if (ViewBindings.findChildViewById<Space>(view, 2131297325) != null) {
                                missingId = 2131297552
                                val title = ViewBindings.findChildViewById<PepperTextView>(view, 2131297552)
                                if (title != null) {
                                    // Stored before tinting and wiring so the button listeners and
                                    // the scan callback can reach binding.cardInput.
                                    val b2 = AddCardBinding(root, addButton, cancelButton, cardInput, message, scanButton, title)
                                    binding = b2
                                    uiDecorator.applyTopTint(title)
                                    uiDecorator.applyTextViewTint(message)
                                    uiDecorator.applyButtonTint(addButton)
                                    uiDecorator.applyButtonTint(cancelButton)
                                    uiDecorator.applyButtonTint(scanButton)
                                    // Walks every nested child of the card widget. EditText
                                    // extends TextView, so its branch must come before the plain
                                    // TextView case or edit fields would get the text-view tint.
                                    for (child in cardInput.descendants) {
                                        when (child) {
                                            is TextInputLayout -> uiDecorator.applyTextInputTint(child)
                                            is EditText -> uiDecorator.applyEditTextTint(child)
                                            is TextView -> uiDecorator.applyTextViewTint(child)
                                        }
                                    }
                                    // Ids 0, 1 and 2 select the add, scan and cancel behaviour in
                                    // DialogButtonListener.
                                    addButton.setOnClickListener(DialogButtonListener(this, 0))
                                    scanButton.setOnClickListener(DialogButtonListener(this, 1))
                                    cancelButton.setOnClickListener(DialogButtonListener(this, 2))
                                    cardInput.setCardValidCallback(ViewCallbackAdapter(28, b2))
                                    return b2.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; the message carries the resource name of
        // the id being looked up at that point.
        val missingName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(missingName))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!result.hasComplete()) result.onComplete()
    }

    override fun onPause() {
        super.onPause()
        // Hides any keyboard left open by the card fields when the fragment leaves the foreground.
        activity?.hideCurrentKeyboard()
    }
}
