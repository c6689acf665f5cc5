package com.elnono.otp_input

import android.content.Context

import com.elnono.tenants.tenantname.R
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.Space
import androidx.core.view.children
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.ui.textinput.GuardedKeyListener
import otpinput.OtpInputCallback
import app.theme.ThemeTinter
import app.util2.AppUtils
import java.util.Locale
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class OTPInputView(
    context: Context, private val attrs: AttributeSet?
) : LinearLayout(context, attrs, 0, 0) {

    /**
     * Typed text is kept by field index; getCurrentData reads it back in index order.
     */
    private val digits = SparseArray<String>(4)

    var callbackListener: OtpInputCallback? = null

    /**
     * Setting the count rebuilds every field and clears entered digits, so any typed code is lost.
     */
    var count: Int = 0
        set(value) {
            field = value
            removeAllViews()
            digits.clear()
            for (i in 0 until count) {
                val isLast = i == count - 1

                val inputLayout = TextInputLayout(context, attrs).also {
                    it.id = View.generateViewId()
                    it.isHintEnabled = false
                    it.isHintAnimationEnabled = false
                    it.isExpandedHintEnabled = false
                    it.gravity = Gravity.CENTER
                }

                val inputField = TextInputEditText(context, attrs).also {
                    it.inputType = InputType.TYPE_CLASS_NUMBER
                    it.setAutofillHints("OTPCode")
                    it.isFocusable = true
                    it.isFocusableInTouchMode = true

                    it.id = View.generateViewId()
                    it.maxLines = 1
                    it.isSingleLine = true
                    it.gravity = Gravity.CENTER
                    it.textAlignment = TEXT_ALIGNMENT_CENTER
                }
                inputLayout.addView(inputField, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

                if (isLast) {
                    inputField.imeOptions = EditorInfo.IME_ACTION_DONE
                } else {
                    inputField.imeOptions = EditorInfo.IME_ACTION_NEXT
                }

                val filters = inputField.filters
                // The digits-only filter is added to the existing filters, so pasted or typed
                // non-digits are rejected, signs and decimals included.
                inputField.filters = filters + DigitsKeyListener.getInstance(Locale.getDefault(), false, false)

                val defaultListener = inputField.keyListener
                inputField.keyListener = GuardedKeyListener(defaultListener) {
                    // Going back from an empty field moves focus to the previous one
                    if (inputField.text.isNullOrEmpty()) {
                        findViewById<View>(inputLayout.nextFocusLeftId)?.requestFocus()
                    }
                    // The key still goes to the field's own listener, so back keeps working.
                    false
                }

                AppUtils.onTextChanged(inputField) { input ->
                    // A typed digit moves focus to the next field
                    if (!input.isNullOrEmpty() && inputField.hasFocus()) {
                        findViewById<View>(inputLayout.nextFocusForwardId)?.requestFocus()
                    }
                }

                if (isInEditMode) {
                    inputLayout.editText?.setText((i + 1).toString())
                }

                addView(inputLayout, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

                if (!isLast) {
                    // Spaces go only between fields. Each is 16dp wide plus an equal weighted
                    // share of the leftover width.
                    val space = Space(context)
                    val space16 = AppUtils.dpToPx(16f, resources).toInt()
                    addView(space, LayoutParams(
                        space16,
                        LayoutParams.WRAP_CONTENT, 1f
                    ))
                }
            }
            // Focus neighbours are linked only after every field exists, since each link needs the
            // ids of both neighbours.
            val wrappingViews = children.filterIsInstance<TextInputLayout>().toList()
            wrappingViews.forEachIndexed { index, view ->
                if (index == DEFAULT_INDEX) {
                    nextFocusDownId = view.id
                    nextFocusRightId = view.id
                }
                val lastView = wrappingViews.getOrNull(index - 1)
                val nextView = wrappingViews.getOrNull(index + 1)
                if (lastView != null) {
                    view.nextFocusLeftId = lastView.id
                    view.nextFocusUpId = lastView.id
                }
                if (nextView != null) {
                    view.nextFocusRightId = nextView.id
                    view.nextFocusForwardId = nextView.id
                    view.nextFocusDownId = nextView.id
                }

                // Each change stores that field's text and reports the whole code to the listener.
                AppUtils.onTextChanged(view.editText!!) { input ->
                    // A field keeps one digit: a code pasted or suggested into one field is spread
                    // one digit a field from there, and digits past the last field are dropped.
                    if (input != null && input.length > 1) {
                        input.toString().forEachIndexed { offset, digit ->
                            wrappingViews.getOrNull(index + offset)?.editText?.setText(digit.toString())
                        }
                        return@onTextChanged
                    }
                    digits.put(index, input?.toString())
                    callbackListener?.onCodeChanged(getCurrentData())
                }
            }
            // The last field's links depend on nextStepId, so they are reapplied after every
            // rebuild.
            updateLastFocusIds()
        }

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    var nextStepId: Int? = null
        set(value) {
            field = value
            updateLastFocusIds()
        }

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.OtpInputView
        )
        // Attribute index 3 sets the field count. It defaults to 0, which builds no fields.
        count = typedArray.getInt(3, 0)
        typedArray.recycle()

        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL

        // The layout preview falls back to four fields numbered 1 to 4.
        if (isInEditMode && count == 0) {
            count = 4
        }
    }

    /**
     * Every field always gets "oneTimeCode" added to whatever hints the generator returns.
     */
    fun setAutofillHints(hintGenerator: (index: Int) -> Any) {
        children.filterIsInstance<TextInputLayout>().forEachIndexed { index, inputLayout ->
            val hints = hintsOf(hintGenerator(index)).let { hints ->
                if (!hints.contains("oneTimeCode")) hints + "oneTimeCode"
                else hints
            }
            inputLayout.editText?.setAutofillHints(*hints.toTypedArray())
        }
    }

    override fun setAutofillHints(vararg autofillHints: String) {
        val hints = autofillHints.toSet().let { hints ->
            if (!hints.contains("oneTimeCode")) hints + "oneTimeCode"
            else hints
        }
        // Every field receives the same hint set.
        setAutofillHints { hints }
    }

    /** A generator may give one hint or a set of them for a field. */
    private fun hintsOf(generated: Any): Set<String> = when (generated) {
        is String -> setOf(generated)
        is Set<*> -> generated.filterIsInstance<String>().toSet()
        else -> setOf(generated.toString())
    }

    fun applyTheme(tinter: ThemeTinter) {
        children.filterIsInstance<TextInputLayout>().forEach {
            tinter.applyTextInputTint(it)
            tinter.applyEditTextTint(it.editText)
        }
    }

    /**
     * With no next step, the last field has no forward target and its keyboard action is Done;
     * otherwise it moves to nextStepId.
     */
    fun updateLastFocusIds() {
        val nextStepId = nextStepId ?: NO_ID
        val view = children.filterIsInstance<TextInputLayout>().lastOrNull()
        if (view != null) {
            view.nextFocusRightId = nextStepId
            view.nextFocusDownId = nextStepId
            view.nextFocusForwardId = nextStepId
            view.editText?.imeOptions = if (nextStepId == NO_ID) EditorInfo.IME_ACTION_DONE
            else EditorInfo.IME_ACTION_NEXT
        }
    }

    fun focusFirstEmptyField() {
        // This opens the keyboard on the first field whatever it already holds.
        children.filterIsInstance<TextInputLayout>().firstOrNull()?.editText?.let {
            AppUtils.showKeyboard(it, true)
        }
    }

    /** Moves the focus to the first field and opens the keyboard there. */
    fun requestInputFocus() = focusFirstEmptyField()

    fun focusInput() = focusFirstEmptyField()

    fun applyStyle(tinter: ThemeTinter) = applyTheme(tinter)

    fun setTint(tinter: ThemeTinter) = applyTheme(tinter)

    /** True once every field holds a digit. */
    fun isComplete(): Boolean = count > 0 && getCurrentData().length == count

    /** The code entered so far; see [getCurrentData]. */
    @get:JvmName("currentDataText")
    val currentData: String get() = getCurrentData()

    /** The code entered so far; see [getCurrentData]. */
    fun getText(): CharSequence = getCurrentData()

    /** The code typed so far, as [getCurrentData] builds it. */
    val result: String get() = getCurrentData()

    /**
     * Puts [code] into the fields, one digit a field from the first; fields past the code's end
     * are cleared. Each field reports its change, so the listener sees the new code.
     */
    fun setText(code: CharSequence?) {
        val text = code?.toString().orEmpty()
        children.filterIsInstance<TextInputLayout>().forEachIndexed { index, inputLayout ->
            inputLayout.editText?.setText(text.getOrNull(index)?.toString().orEmpty())
        }
    }

    /**
     * Listens to the code: [listener] gets whether every field is filled, how many digits are in
     * and the code itself, on each change.
     */
    fun setCallbackListener(listener: (isValid: Boolean, length: Int, code: String) -> Unit) {
        callbackListener = OtpInputCallback { code -> listener(count > 0 && code.length == count, code.length, code) }
    }

    /**
     * Listens to the fields: [listener] gets this view on each change, to read whether the code is
     * complete and what it holds.
     */
    fun setCallbackListener(listener: (OTPInputView?) -> Unit) {
        callbackListener = OtpInputCallback { listener(this) }
    }

    /**
     * Empty positions add nothing rather than a gap: with "1" at index 0 and "3" at index 2 out of
     * four, the result is "13".
     */
    fun getCurrentData() = buildString {
        repeat(count) { index ->
            append(digits[index] ?: "")
        }
    }

    /**
     * Watches for the one-time code through the SMS User Consent API: when an SMS arrives, the system
     * asks the user whether to share it, and a shared message's code fills the fields. The watch ends
     * when the view leaves the window. Without an activity host (e.g. in a preview) nothing starts.
     */
    fun startUserConsentWatcher() {
        val activity = context.componentActivity() ?: return
        val launcher = activity.activityResultRegistry.register(
            "otpUserConsent_${System.identityHashCode(this)}",
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            // A denied prompt leaves the fields as they are.
            if (result.resultCode != Activity.RESULT_OK) return@register
            val message = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE) ?: return@register
            oneTimeCodeIn(message, count)?.let { setText(it) }
        }
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
                val extras = intent.extras ?: return
                val status = BundleCompat.getParcelable(extras, SmsRetriever.EXTRA_STATUS, Status::class.java) ?: return
                // A timeout (no SMS within five minutes) ends the watch without a prompt.
                if (status.statusCode != CommonStatusCodes.SUCCESS) return
                val consentIntent = IntentCompat.getParcelableExtra(intent, SmsRetriever.EXTRA_CONSENT_INTENT, Intent::class.java) ?: return
                try {
                    launcher.launch(consentIntent)
                } catch (e: ActivityNotFoundException) {
                    // No consent screen on this device: the code is typed by hand.
                }
            }
        }
        ContextCompat.registerReceiver(
            context, receiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED
        )
        SmsRetriever.getClient(context).startSmsUserConsent(null)
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit

            override fun onViewDetachedFromWindow(v: View) {
                removeOnAttachStateChangeListener(this)
                context.unregisterReceiver(receiver)
                launcher.unregister()
            }
        })
    }
}

/** The first run of exactly [count] digits in [message]; with no field count, its first run of digits. */
private fun oneTimeCodeIn(message: String, count: Int): String? {
    val pattern = if (count > 0) Regex("(?<!\\d)\\d{$count}(?!\\d)") else Regex("\\d+")
    return pattern.find(message)?.value
}

private fun Context.componentActivity(): ComponentActivity? {
    var current: Context? = this
    while (current is ContextWrapper) {
        if (current is ComponentActivity) return current
        current = current.baseContext
    }
    return null
}
