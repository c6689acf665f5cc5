package com.elnono.tenants.tenantname.ui.customViews

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import app.debugsettings.DebugTextWatcher
import app.widgets.FieldKeyListener
import java.text.NumberFormat
import java.util.Currency

/**
 * A field for a money amount typed digit by digit, cash-register style: the digits are cents, so
 * typing 1, 2, 3, 4 shows 12.34. The amount is shown formatted in [setCurrency]'s currency.
 */
class MoneyEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle,
) : PepperEditText(context, attrs, defStyleAttr) {

    private val format: NumberFormat = NumberFormat.getCurrencyInstance()

    /** Called with each new amount. */
    var moneyChangeListener: ((Double) -> Unit)? = null

    /** Called when the user confirms the amount with Done or Enter. */
    var onDone: (() -> Unit)? = null

    /** The amount shown; setting it rewrites the text and notifies [moneyChangeListener]. */
    var moneyAmount: Double = 0.0
        set(value) {
            field = value
            val text = format.format(value)
            setText(text)
            setSelection(text.length)
            moneyChangeListener?.invoke(value)
        }

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        imeOptions = EditorInfo.IME_ACTION_DONE
        // Digits typed on a soft keyboard arrive as text changes, hardware keys as key events.
        addTextChangedListener(DebugTextWatcher(3, this))
        setOnKeyListener(FieldKeyListener(this, 0))
        setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) onDone?.invoke()
            false
        }
    }

    /** The amount shown now, as the digit watcher reads it back. */
    val currentAmount: Double get() = moneyAmount

    /** Shows [amount] (see [moneyAmount]). */
    @JvmName("showMoneyAmount")
    fun setMoneyAmount(amount: Double) {
        moneyAmount = amount
    }

    fun setCurrency(currency: Currency) {
        format.currency = currency
        format.minimumFractionDigits = 2
        format.maximumFractionDigits = 2
        moneyAmount = moneyAmount
    }

    /** Sets what runs when the user confirms the amount with Done or Enter. */
    fun setOnDoneClickCallback(callback: () -> Unit) {
        onDone = callback
    }

    /** Takes focus and opens the keyboard on this field. */
    fun focus() {
        requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }
}
