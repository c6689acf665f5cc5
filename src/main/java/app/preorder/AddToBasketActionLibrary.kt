package app.preorder

import com.stripe.android.uicore.elements.OTPElement
import com.stripe.android.uicore.elements.OTPElementUIKt
import composer.ComposeContext
import focus.FocusHandle

// The OTP input box lambda that R8 merged into AddToBasketAction: Stripe ui-core and Compose
// internals, never run by the app (Stripe carries its own copy). The app's case is in AddToBasketAction.kt.
class AddToBasketActionLibrary : (Any?) -> Any? {

    val which: Int

    val primary: Any

    val amount: Int

    val extra: Any?

    val secondary: Any?

    /**
     * Here primary holds the string, secondary the element, amount the index and extra the focus
     * handle.
     */
    constructor(value: String, element: OTPElement, index: Int, focus: FocusHandle) {
        this.which = 1
        this.primary = value
        this.secondary = element
        this.amount = index
        this.extra = focus
    }

    override fun invoke(o: Any?): Any? {
        when (this.which) {
            else -> {
                val composer = o as ComposeContext
                val element = this.secondary as OTPElement
                return OTPElementUIKt.a(this.primary as String, element, this.amount, this.extra as FocusHandle, composer)
            }
        }
    }
}
