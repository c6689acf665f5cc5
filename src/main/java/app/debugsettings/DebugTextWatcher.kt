/*
 * One TextWatcher serves several unrelated inputs, picking its behaviour from the integer kind
 * given at construction and casting target to whatever type that kind expects, so a target of the
 * wrong type fails with ClassCastException on the first edit. Only kind 3 acts while the text is
 * changing, where it rewrites a money field. afterTextChanged then routes each kind, pushing the
 * new text to a dispatch function, callback, presenter or phone controller. Any kind outside 0
 * through 6 falls to a branch that clears an error on a bottom sheet's input layout, and
 * beforeTextChanged does nothing for any kind.
 */
package app.debugsettings

import io.michaelrocks.libphonenumber.android.Phonenumber.PhoneNumber
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil.PhoneNumberFormat
import android.text.Editable
import android.text.TextWatcher
import app.barcode.dialogs.EnterFieldBottomSheetDialogFragment
import app.checkout.flow.DispatchFunction
import app.email.EmailEntryPresenter
import screens.ViewHost
import app.login.LoginFragment
import app.login.VerificationPresenter
import app.login2.EmailCredential
import app.ui3.PhoneCountryController
import binding.TextInputBinding
import com.google.android.material.textfield.TextInputLayout
import com.elnono.tenants.tenantname.ui.customViews.MoneyEditText

internal class DebugTextWatcher(private val kind: Int, private val target: Any) :
    TextWatcher {

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        when (kind) {
            else -> {}
        }
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            3 -> {
                // Keeps only the digits and reads them as whole cents; a digit run beyond Int
                // range, or a null sequence, ends up as 0.
                val digitsOnly = sequence?.filter { it.isDigit() }.toString().toIntOrNull()
                // For example, text whose digits are "12345" gives 12345 / 100.0 = 123.45.
                val newAmount = (digitsOnly ?: 0) / 100.0

                // Amounts above 9999.99, such as "1000000" giving 10000.0, put back the field's
                // current amount instead of applying the new text.
                if (newAmount < 0.0 || newAmount > 9999.99) {
                    val moneyEditText = (target as MoneyEditText)
                    // Detaching first keeps any text change made by setMoneyAmount from calling
                    // back into this watcher; it is reattached right after.
                    moneyEditText.removeTextChangedListener(this)
                    moneyEditText.setMoneyAmount(moneyEditText.currentAmount)
                    moneyEditText.addTextChangedListener(this)
                    return
                }

                val moneyEditText = (target as MoneyEditText)
                moneyEditText.removeTextChangedListener(this)
                moneyEditText.setMoneyAmount(newAmount)
                moneyEditText.addTextChangedListener(this)
            }

            else -> {}
        }

    }


    override fun afterTextChanged(editable: Editable?) {
        when (kind) {
            0 -> invokeAfterText(editable, target as DispatchFunction)
            1 -> invokeAfterText(editable, target as DispatchFunction)
            // Hands the text to a plain callback, passing an empty string when there is no
            // editable.
            2 -> (target as Function1<String, Unit>).invoke(editable?.toString() ?: "")
            3 -> ignoreAfterText(editable)
            4 -> {
                // The text is trimmed and wrapped as an EmailCredential; a null editable selects
                // null instead.
                val presenter = (target as LoginFragment).presenter as VerificationPresenter
                presenter.setSelectedDocument(
                    editable?.toString()?.trim()?.toString()?.let(::EmailCredential),
                )
            }

            5 -> {
                val controller = target as PhoneCountryController
                if (editable == null) return
                val value = editable.toString()
                // Without the input layout or its edit text, nothing is checked or reported.
                val layout = controller.layoutRef?.get() as TextInputLayout?
                val inputEditText = layout?.editText ?: return
                val selectedCountry = controller.selectedCountry

                var hasValidationOccurred = false
                var updatedPhoneObj: PhoneNumber? = null

                // Parsing and reformatting happen only when libphonenumber finds the text a
                // possible number for the selected region; otherwise the raw text is reported as
                // typed.
                if (controller.phoneNumberUtil.isPossibleNumber(
                        value,
                        selectedCountry?.regionCode,
                    )
                ) {
                    // Reuses the previously parsed number object when there is one
                    val phoneObj = controller.phoneNumberInfo
                        ?.apply {
                            // clear() empties the reused object so fields from the previous parse
                            // do not carry into this one.
                            clear()
                            controller.phoneNumberUtil.parse(value, selectedCountry?.regionCode, this)
                        }
                        ?: controller.phoneNumberUtil.parse(value, selectedCountry?.regionCode).apply {
                            controller.phoneNumberInfo = this
                        }

                    val countryList = controller.countryList.items
                    // The parsed country code must belong to a listed country; if it differs from
                    // the selected one, the first matching country becomes selected and the prefix
                    // is refreshed at the end.
                    if (countryList.any { it.dialCode == phoneObj.countryCode }) {
                        if (selectedCountry == null || phoneObj.countryCode != selectedCountry.dialCode) {
                            val matchedCountry = countryList.firstOrNull { it.dialCode == phoneObj.countryCode }
                            if (matchedCountry != null) {
                                controller.selectedCountry = matchedCountry
                                hasValidationOccurred = true
                            }
                        }

                        val currentCountry = controller.selectedCountry
                        if (currentCountry != null && phoneObj.countryCode == currentCountry.dialCode) {
                            // Formats the number in international form, then strips the leading
                            // "+" and dial code and trims, so the field keeps only the part after
                            // the country code.
                            val formatted = controller.phoneNumberUtil.format(phoneObj, PhoneNumberFormat.INTERNATIONAL)!!
                                .removePrefix("+" + controller.selectedCountry?.dialCode)
                                .trim()

                            // This watcher stays attached, so setText calls it again with the
                            // formatted text; writing only when the text differs lets that pass
                            // end without another setText once the formatting is stable.
                            if (formatted != value) {
                                with(inputEditText) {
                                    setText(formatted)
                                    setSelection(text.length)
                                }
                            }
                            // Only a number whose code matches the selected country is reported in
                            // E.164 form below; everything else goes out as the raw text.
                            updatedPhoneObj = phoneObj
                        }
                    }
                }

                (controller.onCountrySelected as ((Any?) -> Any?)?)?.invoke(
                    updatedPhoneObj?.let {
                        controller.phoneNumberUtil.format(
                            it,
                            PhoneNumberFormat.E164,
                        )
                    } ?: value,
                )

                // The displayed prefix is refreshed only when this edit switched the selected
                // country.
                if (hasValidationOccurred) controller.updatePrefix()
            }


            6 -> {
                val presenter = (target as ViewHost).presenter as EmailEntryPresenter

                presenter.setCredential(
                    editable?.toString()?.trim()?.toString()?.let(::EmailCredential)
                )
            }

            else -> {
                // Any edit clears an error shown on the bottom sheet's input layout.
                val binding = (target as EnterFieldBottomSheetDialogFragment).binding as TextInputBinding
                with(binding.inputLayout) {
                    if (isErrorEnabled) {
                        isErrorEnabled = false
                    }
                }
            }
        }
    }

    /**
     * Passes the text to the dispatch function; kinds 0 and 1 both use it.
     */
    private fun invokeAfterText(editable: Editable?, function: DispatchFunction) {
        function.invoke(editable.toString())
    }

    private inline fun ignoreAfterText(editable: Editable?) {}
}
