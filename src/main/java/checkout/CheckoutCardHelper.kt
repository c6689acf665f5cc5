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
}
