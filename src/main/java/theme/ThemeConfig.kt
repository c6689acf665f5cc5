package theme

import androidx.compose.ui.text.font.FontFamily
import app.providers.ColorScheme

/**
 * What a Compose screen is themed from: the tenant's [colors], the app's [defaultFont] for body text
 * and its [customFont] for headings.
 */
data class ThemeConfig(
    val colors: ColorScheme,
    val defaultFont: FontFamily,
    val customFont: FontFamily,
)
