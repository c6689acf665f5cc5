package app.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import app.error.handling.CurrencyFormatter
import binding.BindingInflater
import com.elnono.tenants.tenantname.databinding.FragmentEnterFieldSheetBinding

/**
 * Bottom sheet for entering a custom tip. It starts from the amount under "default_value"; the
 * button stays disabled until the text is a non-negative amount, and confirming hands the amount
 * and its formatted text to [listener].
 */
class ConfirmDialogFragment : HiltViewBindingFragment<FragmentEnterFieldSheetBinding>() {

    /** Receives the confirmed amount and its formatted text. */
    var listener: ((Double, String) -> Any?)? = null

    override fun createBindingInflater(): BindingInflater<FragmentEnterFieldSheetBinding> = INFLATER

    override fun getScreenTitle(): String = "EnterCustomTipDialog"

    override fun initViews() {
        val binding = binding
        uiDecorator.applyTextInputTint(binding.layout)
        uiDecorator.applyEditTextTint(binding.text)
        uiDecorator.applyButtonTint(binding.button)
        val initial = arguments?.getDouble("default_value", 0.0) ?: 0.0
        binding.text.setText(if (initial > 0.0) initial.toString() else "")
        binding.text.setSelection(binding.text.text?.length ?: 0)
        binding.button.isEnabled = enteredAmount() != null
        binding.text.doAfterTextChanged { binding.button.isEnabled = enteredAmount() != null }
        binding.button.setOnClickListener(FragmentClickListener(this, 1))
    }

    /** Passes the entered amount to [listener] and closes; does nothing while the text is invalid. */
    fun confirm() {
        val amount = enteredAmount() ?: return
        listener?.invoke(amount, CurrencyFormatter.formatCurrency(configDataManager, amount))
        dismissSafely()
    }

    /** Dismisses even after the state was saved, when a plain dismiss would throw. */
    fun dismissSafely() {
        if (isStateSaved) dismissAllowingStateLoss() else dismiss()
    }

    private fun enteredAmount(): Double? =
        binding.text.text?.toString()?.trim()?.replace(',', '.')?.toDoubleOrNull()?.takeIf { it >= 0.0 }

    private companion object {
        val INFLATER = object : BindingInflater<FragmentEnterFieldSheetBinding> {
            override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
                FragmentEnterFieldSheetBinding.inflate(inflater, parent, attach)
        }
    }
}
