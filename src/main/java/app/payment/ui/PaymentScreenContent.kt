/*
 * Builds Compose content for a BasketScreen: the card state, the user name and the UI settings are
 * read from the fragment's view model and managers, a theme is made from the settings and the app
 * typefaces, and the registered payment method content is drawn inside it. A second builder lays
 * out a card showing a logo over its email.
 */
package app.payment.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Typeface
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.checkout.bill.TypefaceProvider
import app.util.AppTheme
import com.dorvono.peppersdk.model.cards.Card
import theme.ThemeConfig

fun paymentScreenContent(fragment: BasketScreen): @Composable () -> Unit = {
    val cardState = (fragment.viewModel() as PaymentViewModel).state.collectAsState(initial = null)
    val fullName = remember { fragment.userManager().getUser()?.fullName }
    val uiSettings by fragment.uiSettingsManager.uiPropertiesState.collectAsState()
    // Theme built once from the current UI settings and the app typefaces
    val themeConfig = remember {
        // Like the name above, this runs only on first composition, so later changes to uiSettings
        // leave the theme as it was.
        val defaultFont = TypefaceProvider.getDefaultFont(fragment.requireContext())
        val customFont = TypefaceProvider.getCustomFont(fragment.requireContext())
        ThemeConfig(uiSettings, FontFamily(Typeface(defaultFont)), FontFamily(Typeface(customFont)))
    }
    AppTheme(themeConfig) {
        // cardState is passed as State, so the content reads the card itself; it is null until
        // collection delivers the flow's value, because collection starts from the given initial.
        RegisteredPaymentMethodContent(fullName, fragment, cardState)
    }
}

fun paypalCardContent(card: Card): @Composable () -> Unit = {
    Column(modifier = Modifier.padding(16.dp)) {
        Image(
            painter = painterResource(2131165441),
            contentDescription = "Paypal Logo",
            modifier = Modifier.height(30.dp).widthIn(300.dp, 600.dp).padding(16.dp)
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = card.email,
            modifier = Modifier.fillMaxWidth(),
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
    }
}
