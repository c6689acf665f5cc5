package app.providers

import android.graphics.Color
import app.util2.AppUtils
import colors.ColorContrast
import com.dorvono.peppersdk.model.view.UIProperties
import graphics.ColorBlend

/**
 * Derives a full palette from UIProperties; each parseColor call names a default color, and
 * disabled variants are their base color at 60% alpha.
 */
class ColorScheme(uiProperties: UIProperties) {
  val isDark: Boolean

  @JvmField
  val primaryColor: Int
  val textColor: Int
  val disabledTextColor: Int
  val hintColor: Int
  val disabledHintColor: Int
  val backgroundColor: Int
  val backgroundOverlayColor: Int
  @JvmField
  val surfaceColor: Int
  val iconColor: Int
  val borderColor: Int
  val placeholderColor: Int
  val placeholderContrastColor: Int
  val hintTextColor: Int
  val surfaceTextColor: Int
  val disabledColor: Int
  val disabledContrastColor: Int
  val useRoundedCorners: Boolean
  val cornerRadius: Int?

  /** Whether product images get the theme's rounded corners; the same as [useRoundedCorners]. */
  val roundedImageCorners: Boolean get() = useRoundedCorners

  /**
   * The same colours under the names the screens read: the tint is the app's accent, and the
   * primary colour is the background's (a sheet's fill; the second colour of a refresh spinner,
   * whose first is the accent).
   */
  val background: Int get() = backgroundColor
  val primary: Int get() = backgroundColor
  val accent: Int get() = primaryColor
  val accentColor: Int get() = primaryColor
  /** A faint wash of the accent (10 % opacity), for badges whose text is in the accent. */
  val accentBackground: Int get() = androidx.core.graphics.ColorUtils.setAlphaComponent(primaryColor, 0x1A)
  /** The primary colour under the name the location screen's status icon uses. */
  val mainColor: Int get() = primaryColor
  /** Background of cards, such as the basket summary card: the surface colour. */
  val cardBackground: Int get() = surfaceColor
  /** The tenant's primary colour, under the name the stamp card uses. */
  val customerPrimaryColor: Int get() = primaryColor
  val backGroundColor: Int get() = backgroundColor
  val progressBackground: Int get() = surfaceColor
  /** Text drawn in the accent, such as a link-like action. */
  val accentTextColor: Int get() = primaryColor
  /** The enabled tint that applyButtonTint gives buttons. */
  val buttonTintColor: Int get() = borderColor
  /** Background of a selected (highlighted) item, such as a checked category card: the accent. */
  val highlightColor: Int get() = primaryColor
  /** Text drawn on [highlightColor]: black or white, whichever reads better on the accent. */
  val highlightTextColor: Int get() = ColorContrast.contrastColor(primaryColor)

  /** The palette under the names Secret DJ's UI settings take. */
  val primaryTextColor: Int get() = textColor

  /** The main text colour, as the menu rows read it: [textColor]. */
  val textPrimary: Int get() = textColor
  val secondaryTextColor: Int get() = hintTextColor
  val tertiaryTextColor: Int get() = disabledTextColor
  val infoTextColor: Int get() = hintTextColor
  val hyperLinkColor: Int get() = primaryColor
  val dividerColor: Int get() = placeholderColor
  /** The title colour; [hintColor] is parsed from the title text colour. */
  val titleTextColor: Int get() = hintColor
  /** Primary action buttons: their background and text colours. */
  val buttonColor: Int get() = borderColor
  val buttonTextColor: Int get() = iconColor
  /** No error colour comes from the backend; errors show in the platform red. */
  val errorColor: Int get() = Color.RED
  /** Separators and the quiet text and icons set over the background: the border colour. */
  val separatorColor: Int get() = borderColor
  /** Background of an alert or warning message: the error colour. */
  val alertColor: Int get() = errorColor

  /** Page indicators: the current page in the tint, the others in the disabled grey. */
  val selectedColor: Int get() = primaryColor
  val unselectedColor: Int get() = disabledColor

  /** The colour that dims content under an overlay, e.g. the divider of the bill's header. */
  val scrimColor: Int get() = backgroundOverlayColor
  /** The overlay laid over content, under the name the menu search screen reads it by. */
  val overlayColor: Int get() = backgroundOverlayColor

  /** Chips laid over a card, such as an award's expiry chip: the accent, with its contrast text. */
  val chipBackgroundColor: Int get() = primaryColor
  val chipContentColor: Int get() = highlightTextColor

  /** The accent that marks what the user acts on: the bill's toolbar icon, its pin and passphrase. */
  val skip: Int get() = primaryColor

  init {
    // Blue is the low byte and red is bits 16-23, weighted as Rec. 601 luma. White scores 255 and
    // is light; pure blue scores about 29 and is dark.
    val anchorBgColor = AppUtils.parseColor(Color.WHITE, uiProperties.anchorBackgroundColor)
    // Weighted brightness of the background; at or below the threshold the scheme counts as dark
    isDark = (anchorBgColor and 0xff) * 0.114 +
      ((anchorBgColor shr 8 and 0xff) * 0.587 + (anchorBgColor shr 16 and 0xff) * 0.299) <= 186.0
    primaryColor = AppUtils.parseColor(Color.BLUE, uiProperties.tintColor)
    textColor = AppUtils.parseColor(Color.BLACK, uiProperties.bodyOrAnchorTextColor)

    // Disabled text
    disabledTextColor = AppUtils.adjustAlpha(0.6F, textColor)

    // Hints
    val titleTextColor = uiProperties.titleTextColor
    // A missing title color falls back to the body text color rather than to the parse default.
    hintColor =
      if (titleTextColor != null) AppUtils.parseColor(Color.BLACK, titleTextColor) else textColor

    // Disabled hints
    disabledHintColor = AppUtils.adjustAlpha(0.6F, hintColor)

    // Background colors
    // Anchor background color
    backgroundColor = AppUtils.parseColor(Color.WHITE, uiProperties.anchorBackgroundColor)

    // Background color with reduced alpha
    backgroundOverlayColor = AppUtils.adjustAlpha(0.95F, backgroundColor)

    // Surface color. Get variant of background if its a dark mode
    surfaceColor =
      if (isDark) ColorBlend.blend(0.05F, backgroundColor, textColor) else backgroundColor

    // Icon color
    iconColor = AppUtils.parseColor(Color.WHITE, uiProperties.primaryActionTextColor)

    // Border color
    borderColor =
      AppUtils.parseColor(Color.BLACK, uiProperties.primaryActionBackgroundColor)

    // Placeholder colors
    placeholderColor = AppUtils.parseColor(Color.GRAY, "#DFDFDF")
    placeholderContrastColor = ColorContrast.contrastColor(iconColor)
    hintTextColor = AppUtils.parseColor(Color.GRAY, "#A5A5A5")

    // Blend of surface and border colors
    surfaceTextColor = ColorBlend.blend(0.1F, surfaceColor, borderColor)

    // Disabled color
    disabledColor = AppUtils.parseColor(Color.GRAY, "#DFDFDF")
    disabledContrastColor = ColorContrast.contrastColor(surfaceTextColor)
    useRoundedCorners = uiProperties.useRoundedCorners
    cornerRadius = uiProperties.cornerRadius
  }

  /** The colour of a control that is on (checked or focused): the tint, as [selectedColor]. */
  @JvmField
  val activeColor: Int = primaryColor
  /** The colour of an enabled control that is off: the disabled grey, as [unselectedColor]. */
  @JvmField
  val inactiveColor: Int = disabledColor

  // isDark is not part of equality
  /** Text and icons drawn on top of the accent: black on a light accent, white on a dark one. */
  val onAccent: Int get() = ColorContrast.contrastColor(primaryColor)
  /** [onAccent] under the name the menu search screen reads it by. */
  val onAccentColor: Int get() = onAccent
  /** The colour of cards and sheets. */
  val surface: Int get() = surfaceColor

  override fun equals(other: Any?): Boolean {
    // isDark can be left out because it comes from the same parse as backgroundColor, which is
    // compared.
    if (this === other) return true
    if (other !is ColorScheme) return false
    if (primaryColor != other.primaryColor) return false
    if (textColor != other.textColor) return false
    if (disabledTextColor != other.disabledTextColor) return false
    if (hintColor != other.hintColor) return false
    if (disabledHintColor != other.disabledHintColor) return false
    if (backgroundColor != other.backgroundColor) return false
    if (backgroundOverlayColor != other.backgroundOverlayColor) return false
    if (surfaceColor != other.surfaceColor) return false
    if (iconColor != other.iconColor) return false
    if (borderColor != other.borderColor) return false
    if (placeholderColor != other.placeholderColor) return false
    if (placeholderContrastColor != other.placeholderContrastColor) return false
    if (hintTextColor != other.hintTextColor) return false
    if (surfaceTextColor != other.surfaceTextColor) return false
    if (disabledColor != other.disabledColor) return false
    if (disabledContrastColor != other.disabledContrastColor) return false
    if (useRoundedCorners != other.useRoundedCorners) return false
    if (cornerRadius != other.cornerRadius) return false
    return true
  }

  /**
   * Mixes the same fields as equals, in declaration order, with a multiplier of 31; Int overflow
   * simply wraps.
   */
  override fun hashCode(): Int {
    var result = primaryColor
    result = result * 31 + textColor
    result = result * 31 + disabledTextColor
    result = result * 31 + hintColor
    result = result * 31 + disabledHintColor
    result = result * 31 + backgroundColor
    result = result * 31 + backgroundOverlayColor
    result = result * 31 + surfaceColor
    result = result * 31 + iconColor
    result = result * 31 + borderColor
    result = result * 31 + placeholderColor
    result = result * 31 + placeholderContrastColor
    result = result * 31 + hintTextColor
    result = result * 31 + surfaceTextColor
    result = result * 31 + disabledColor
    result = result * 31 + disabledContrastColor
    result = result * 31 + useRoundedCorners.hashCode()
    // A null radius hashes the same as 0, but equals still tells them apart.
    result = result * 31 + (cornerRadius ?: 0)
    return result
  }

  /** The colour that reads on the primary colour, e.g. the text of a chip filled with it. */
  val secondaryColor: Int get() = highlightTextColor
}
