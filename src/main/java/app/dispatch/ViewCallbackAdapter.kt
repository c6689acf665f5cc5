package app.dispatch

import app.databinding.AddCardBinding
import com.stripe.android.view.CardValidCallback

/** Lets the add-card button be pressed only while the entered card is valid. [kind] names the call site. */
class ViewCallbackAdapter(val kind: Int, private val binding: AddCardBinding) : CardValidCallback {
    override fun onInputChanged(isValid: Boolean, invalidFields: Set<CardValidCallback.Fields>) {
        binding.addButton.isEnabled = isValid
    }
}
