package checkout

import app.analytics.TenantConfig
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import checkin.TipManager
import com.elnono.tenants.tenantname.R
import com.dorvono.peppersdk.model.cards.Card
import com.dorvono.peppersdk.model.cards.CardType

class CheckoutCardHelper(
    val sdkHelper: PepperRepository,
    val storageHelper: UserPrefsStore,
    configDataManager: TenantConfig,
    val tipManager: TipManager
) {

    /** The card the user chose to pay with, or null when none is stored. */
    val selectedCard: Card?
        get() = storageHelper.selectedCard()

    /** The user's account calls, e.g. saving the default tip. */
    val userRepository: PepperRepository
        get() = sdkHelper

    /** Reports the checkout's payments to analytics. */
    val analytics: CheckoutAnalytics
        get() = CheckoutAnalytics

    /** The icon shown for [card]; see [getCardIconRes]. */
    fun cardIcon(card: Card?): Int = getCardIconRes(card)

    /** The label shown for [card]; see [getCardLabel]. */
    fun cardLabel(card: Card?): String = getCardLabel(card)

    /** [Companion.getCardIconRes], for the checkout presenters that hold this helper. */
    fun getCardIconRes(card: Card?): Int = Companion.getCardIconRes(card)

    /** [Companion.getCardLabel], for the checkout presenters that hold this helper. */
    fun getCardLabel(card: Card?): String = Companion.getCardLabel(card)

    /** The card offered first when paying by card: the one the user chose, or null. */
    fun defaultCard(): Card? = selectedCard

    /**
     * The ways the buyer can pay, in the order shown. An order with nothing to pay gets only the
     * free method. Otherwise the saved card (or, without one, the first card found) comes first,
     * then Google Pay when the device supports it.
     */
    fun getPaymentMethods(
        cards: List<Card>,
        googlePayReady: Boolean,
        hasSavedPayment: Boolean,
        hasAmountToPay: Boolean
    ): List<PaymentMethod> {
        if (!hasAmountToPay) {
            return listOf(FreePaymentMethod)
        }
        val methods = ArrayList<PaymentMethod>(2)
        val card = (if (hasSavedPayment) storageHelper.selectedCard() else null) ?: cards.firstOrNull()
        if (card != null) {
            methods.add(CardPaymentMethod(getCardIconRes(card), getCardLabel(card), card.isExpired))
        }
        if (googlePayReady) {
            methods.add(GPayPaymentMethod)
        }
        return methods
    }

    companion object {

        /**
         * Only CARD methods map by card type, and PAYPAL has its own icon. A null card or any
         * other method gets the default icon.
         */
        fun getCardIconRes(card: Card?): Int {

            val type = card?.cardTypeCode
            return if (card?.methodType == "CARD") {

                when (type) {

                    CardType.VISA -> {
                        R.drawable.visa_card_icon
                    }
                    CardType.MASTERCARD -> {
                        R.drawable.mastercard_icon
                    }
                    CardType.AMEX -> {
                        R.drawable.amex_icon
                    }
                    else -> {
                        R.drawable.default_card_icon
                    }
                }

            } else if (card?.methodType == "PAYPAL") {

                R.drawable.paypal_team_icon

            } else {

                R.drawable.default_card_icon
            }
        }

        /**
         * Cards show only last4. A null card or unknown method yields N/A.
         */
        fun getCardLabel(card: Card?): String {

            return if (card?.methodType == "CARD") {

                "∗∗∗∗ ∗∗∗∗ ∗∗∗∗ ${card.last4}"

            } else if (card?.methodType == "PAYPAL") {

                "PayPal"

            } else {

                "N/A"
            }
        }
    }

    /** Where the signed-in user is read from. */
    val userStore: UserPrefsStore
        get() = storageHelper

    /** The user endpoints the checkout updates the buyer's details through. */
    val userApi: UserDetailsApi = UserDetailsApi()

    inner class UserDetailsApi {
        /** Sends [request] for the signed-in user; [dialog] is shown while it runs, when given. */
        fun updateUserDetails(
            request: com.dorvono.peppersdk.model.users.UpdateUserDetailsRequest?,
            dialog: app.dialog.StatusDialog?
        ): io.reactivex.Single<*> = sdkHelper.updateUserDetails(request, dialog)!!
    }
}
