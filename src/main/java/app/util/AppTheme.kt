package app.util

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import theme.ThemeConfig

/**
 * Themes Compose [content] with the tenant's colours and the app's fonts from [config]: the
 * primary colour, text and surface colours of its colour scheme, the default font for body text
 * and the custom font for headings and titles.
 */
@Composable
fun AppTheme(config: ThemeConfig, content: @Composable () -> Unit) {
    val scheme = config.colors
    val colors = if (scheme.isDark) {
        darkColorScheme(
            primary = Color(scheme.primaryColor),
            background = Color(scheme.backgroundColor),
            onBackground = Color(scheme.textColor),
            surface = Color(scheme.surfaceColor),
            onSurface = Color(scheme.surfaceTextColor),
            outline = Color(scheme.borderColor),
        )
    } else {
        lightColorScheme(
            primary = Color(scheme.primaryColor),
            background = Color(scheme.backgroundColor),
            onBackground = Color(scheme.textColor),
            surface = Color(scheme.surfaceColor),
            onSurface = Color(scheme.surfaceTextColor),
            outline = Color(scheme.borderColor),
        )
    }
    val base = Typography()
    val body = TextStyle(fontFamily = config.defaultFont)
    val heading = TextStyle(fontFamily = config.customFont)
    val typography = base.copy(
        bodyLarge = base.bodyLarge.merge(body),
        bodyMedium = base.bodyMedium.merge(body),
        bodySmall = base.bodySmall.merge(body),
        labelLarge = base.labelLarge.merge(body),
        titleLarge = base.titleLarge.merge(heading),
        titleMedium = base.titleMedium.merge(heading),
        headlineSmall = base.headlineSmall.merge(heading),
    )
    MaterialTheme(colorScheme = colors, typography = typography, content = content)
}
