package app.ui3

import android.view.View
import com.stripe.android.view.CardFormView
import com.stripe.android.view.CardNumberEditText
import com.stripe.android.view.CountryTextInputLayout
import com.stripe.android.view.CvcEditText
import com.stripe.android.view.ExpiryDateEditText
import com.stripe.android.view.StripeEditText

/**
 * Library kinds of the FocusChangeListener lambda group: the focus listeners of Stripe's card
 * views, which R8 merged into the app's FocusChangeListener. Stripe carries its own copies; the
 * app's kinds are in FocusChangeListener.kt. Left out of the build.
 */
class FocusChangeListenerLibrary(
    val kind: Int,
    val target: Any,
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (kind) {
            2 -> CardFormView.e(target as CardFormView, v, hasFocus)
            3 -> CardNumberEditText.j(target as CardNumberEditText, v, hasFocus)
            4 -> CountryTextInputLayout.q(target as CountryTextInputLayout, v, hasFocus)
            5 -> CvcEditText.c(target as CvcEditText, v, hasFocus)
            6 -> ExpiryDateEditText.c(target as ExpiryDateEditText, v, hasFocus)
            7 -> StripeEditText.a(target as StripeEditText, v, hasFocus)
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
