/*
 * Draws the content of the saved payment method screen from the user's full name and the current
 * card. Both the add button and the replace button call PaymentScreenAction with the fragment and
 * kind 1, and the remove button calls it with kind 2. A card's label joins CheckoutCardHelper's
 * label with its expiry date.
 */
package app.payment.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvono.peppersdk.model.cards.Card
import com.elnono.tenants.tenantname.R

/**
 * The user's name and saved payment method. With no method saved, one button adds a card; with
 * one, the card (or the PayPal account) is shown with a button to replace it and one to forget it.
 * Reads [cardState] here so the content recomposes when the card changes.
 */
@Composable
fun RegisteredPaymentMethodContent(fullName: String?, fragment: BasketScreen, cardState: State<Card?>) {
    val card = cardState.value
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        // The name, and the spacer below it, appear only when the name is neither null nor blank.
        if (!fullName.isNullOrBlank()) {
            Text(text = fullName, modifier = Modifier.fillMaxWidth(), fontSize = 18.sp, textAlign = TextAlign.Center)
            Spacer(modifier = Modifier.height(16.dp))
        }
        if (card == null) {
            Button(
                onClick = { PaymentScreenAction(fragment, 1).invoke() },
                modifier = Modifier.fillMaxWidth(),
                content = ButtonLabelContent.alternateButtonLabel
            )
        } else {
            // The match is exact, so only the string "PAYPAL" picks the PayPal layout;
            // paypalCardContent returns a composable that is invoked right here.
            if (card.methodType == "PAYPAL") {
                paypalCardContent(card)()
            } else {
                // The expiry is split into two-character pieces joined by "/", so "1226" becomes
                // "12/26"; a null expiry adds nothing after the two spaces.
                Text(
                    text = "${checkout.CheckoutCardHelper.getCardLabel(card)}  ${card.normalizedExpires?.chunked(2)?.joinToString("/").orEmpty()}",
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // This uses the same label and action (kind 1) as the empty-state button, so adding
            // and replacing a card share one path.
            Button(
                onClick = { PaymentScreenAction(fragment, 1).invoke() },
                modifier = Modifier.fillMaxWidth(),
                content = ButtonLabelContent.alternateButtonLabel
            )
            // The remove button, kind 2, appears only when a card is saved.
            OutlinedButton(
                onClick = { PaymentScreenAction(fragment, 2).invoke() },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(text = stringResource(R.string.checkout_tv_card_remove))
            }
        }
    }
}
