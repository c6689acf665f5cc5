package app.theme

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout
import com.elnono.base.ui.custom_views.PepperButton
import com.elnono.base.ui.custom_views.PlusMinusCounter
import kotlin.lazy
import app.analytics.ResourceManager
import app.analytics.UiSettingsStore
import androidx.core.view.children
import androidx.core.graphics.BlendModeColorFilterCompat
import app.providers.ColorScheme
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.SoftwareKeyboardControllerCompat
import app.util2.AppUtils
import androidx.core.view.ViewCompat
import app.view.WindowControllerApi30
import app.view.WindowControllerApi35
import app.view.WindowControllerBase
import app.widgets.IconChip
import androidx.core.graphics.ColorUtils
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.Shapeable

/**
 * Pushes the current ColorScheme onto views. Colors are read when each method runs, so a view
 * keeps its old colors until it is tinted again.
 */
class ThemeTinter(val themeHolder: UiSettingsStore, @JvmField val resources: ResourceManager) {
    // Fallback corner radius used when rounded corners are on but no radius is configured
    val defaultCornerRadius =
        lazy(ColorStateSupplier(this, 0))

    /**
     * Reads the state flow's current value on every access, so one method can mix values if the
     * scheme changes mid-call.
     */
    val palette: ColorScheme
        get() = themeHolder.uiPropertiesState.value

    fun createShapeDrawable(): MaterialShapeDrawable {
        val radius = getCornerRadius()
        return MaterialShapeDrawable(resources.context, null, 0, 0).apply {
            setFillColor(AppUtils.colorStateListOf(palette.surfaceColor))
            setShapeAppearanceModel(shapeAppearanceModel.withCornerSize(radius))
        }
    }

    fun applyGroupBackground(group: ViewGroup?) {
        group?.setBackgroundColor(palette.backgroundColor)
    }

    /**
     * With rounding on and useDefault set, the configured cornerRadius is ignored in favour of the
     * default. Otherwise getCornerRadius applies, which gives 0 with rounding off.
     */
    fun applyShapeRadius(shape: Shapeable?, useDefault: Boolean) {
        if (shape == null) return
        if (palette.useRoundedCorners && useDefault) {
            shape.shapeAppearanceModel = shape.shapeAppearanceModel
                .withCornerSize((defaultCornerRadius.value as Number).toFloat())
        } else {
            shape.shapeAppearanceModel = shape.shapeAppearanceModel
                .withCornerSize(getCornerRadius())
        }
    }

    fun applyCardCorners(view: MaterialCardView) {
        val radius = getCornerRadius()
        if (radius == 0f) {
            view.radius = 0f
            view.shapeAppearanceModel = view.shapeAppearanceModel.withCornerSize(0f)
        } else {
            // The builder starts from the model left after the uniform radius is set. Its
            // per-corner values then replace that radius.
            view.radius = radius
            // Square top corners, rounded bottom corners
            val builder = view.shapeAppearanceModel.toBuilder()
            builder.setTopLeftCornerSize(0f)
            builder.setTopRightCornerSize(0f)
            builder.setBottomRightCornerSize(radius)
            builder.setBottomLeftCornerSize(radius)
            view.shapeAppearanceModel = builder.build()
        }
    }

    /**
     * Same corner pattern as applyCardCorners, applied to the drawable's shape model.
     */
    fun applyShapeCorners(shape: MaterialShapeDrawable) {
        val radius = getCornerRadius()
        if (radius == 0f) {
            shape.setShapeAppearanceModel(shape.shapeAppearanceModel.withCornerSize(0f))
        } else {
            val builder = shape.shapeAppearanceModel.toBuilder()
            builder.setTopLeftCornerSize(0f)
            builder.setTopRightCornerSize(0f)
            builder.setBottomRightCornerSize(radius)
            builder.setBottomLeftCornerSize(radius)
            shape.setShapeAppearanceModel(builder.build())
        }
    }

    fun applyCompoundButtonTint(button: CompoundButton?) {
        button ?: return
        val textStates = AppUtils.buildColorStateList(
            intArrayOf(android.R.attr.state_enabled) to palette.textColor,
            intArrayOf() to ColorUtils.setAlphaComponent(palette.textColor, 100)
        )
        button.setTextColor(textStates)

        val tintStates = AppUtils.buildColorStateList(
            intArrayOf(android.R.attr.state_enabled) to palette.primaryColor,
            intArrayOf() to ColorUtils.setAlphaComponent(palette.textColor, 100)
        )
        button.buttonTintList = tintStates
    }

    fun applyEditTextTint(text: EditText?) {
        text ?: return

        // Inside a TextInputLayout the layout draws the box, so the background tint is skipped.
        // Only the text, hint and highlight colors are set.
        if (text.parent is ViewGroup && (text.parent?.parent is TextInputLayout)) {
            text.setHintTextColor(palette.disabledTextColor)
            text.setTextColor(palette.textColor)
            text.highlightColor = ColorUtils.setAlphaComponent(palette.textColor, 178)
            return
        }

        // The background tint is primary while focused and the disabled text color in every other
        // state.
        val tintStates = AppUtils.buildColorStateList(
            intArrayOf(android.R.attr.state_focused) to palette.primaryColor,
            intArrayOf() to palette.disabledTextColor
        )
        ViewCompat.setBackgroundTintList(text, tintStates)
        text.setHintTextColor(palette.disabledTextColor)
        text.setTextColor(palette.textColor)
        text.highlightColor = ColorUtils.setAlphaComponent(palette.textColor, 178)
    }

    fun applyProgressTint(bar: ProgressBar?) {
        bar ?: return
        // Only the indeterminate drawable is filtered. Determinate progress is left as it is.
        val filter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(palette.primaryColor, BlendModeCompat.SRC_IN)
        bar.indeterminateDrawable.colorFilter = filter
    }

    fun applyTextViewTint(view: TextView?) {
        view ?: return
        view.setTextColor(palette.textColor)
        view.setLinkTextColor(palette.primaryColor)
        view.setCompoundDrawableTintList(
            AppUtils.colorStateListOf(palette.textColor)
        )
    }

    fun applySwitchTint(compat: SwitchCompat) {
        applyCompoundButtonTint(compat)
        val trackColors = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf()
            ),
            intArrayOf(
                palette.primaryColor,
                ColorUtils.setAlphaComponent(palette.textColor, 100)
            )
        )

        val trackTintColors = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf()
            ),
            intArrayOf(
                ColorUtils.setAlphaComponent(palette.primaryColor, 100),
                ColorUtils.setAlphaComponent(palette.textColor, 50)
            )
        )
        // The thumb is primary when checked. The track gets its own list.
        compat.thumbTintList = trackColors
        compat.trackTintList = trackTintColors
        // SRC_ATOP keeps the drawable's alpha shape and replaces its color.
        compat.setThumbTintMode(PorterDuff.Mode.SRC_ATOP)
        compat.setTrackTintMode(PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Rounds all corners uniformly through applyShapeRadius. applyCardStyle squares the top
     * corners instead.
     */
    fun applyCardTint(view: MaterialCardView?, applyRadius: Boolean) {
        view ?: return

        if (applyRadius) {
            applyShapeRadius(view, false)
        }

        view.setCardBackgroundColor(palette.surfaceColor)
        view.setStrokeColor(getStrokeColor())
    }

    /**
     * [applyCardTint] for cards whose fill is optional: without [includeBackground] only the
     * radius and the stroke are themed and the card keeps its own fill.
     */
    fun applyCardTint(view: MaterialCardView?, applyRadius: Boolean = true, includeBackground: Boolean) {
        view ?: return
        if (includeBackground) {
            applyCardTint(view, applyRadius)
            return
        }
        if (applyRadius) {
            applyShapeRadius(view, false)
        }
        view.setStrokeColor(getStrokeColor())
    }

    fun applyTextInputTint(layout: TextInputLayout?) {
        layout ?: return

        // Outlined boxes round all four corners. Other modes round only the top two, since the
        // bottom edge stays flat.
        if (layout.boxBackgroundMode == TextInputLayout.BOX_BACKGROUND_OUTLINE) {
            layout.setBoxCornerRadii(getCornerRadius(), getCornerRadius(), getCornerRadius(), getCornerRadius())

            layout.setBoxStrokeColorStateList(
                AppUtils.buildColorStateList(
                    intArrayOf(android.R.attr.state_focused) to AppUtils.colorWithAlpha(
                        1.0f,
                        palette.primaryColor
                    ),
                    intArrayOf(android.R.attr.state_enabled) to AppUtils.colorWithAlpha(0.6f, palette.textColor),
                    intArrayOf() to AppUtils.colorWithAlpha(0.3f, palette.textColor)
                )
            )
        } else {
            layout.setBoxCornerRadii(getCornerRadius(), getCornerRadius(), 0f, 0f)

            layout.setBoxStrokeColorStateList(
                AppUtils.buildColorStateList(
                    intArrayOf(android.R.attr.state_focused) to AppUtils.colorWithAlpha(
                        1.0f,
                        palette.primaryColor
                    ),

                    intArrayOf(android.R.attr.state_enabled) to AppUtils.colorWithAlpha(0.6f, palette.textColor),
                    intArrayOf() to AppUtils.colorWithAlpha(0.3f, palette.textColor)
                )
            )
        }

        // Each setter calls the supplier again instead of sharing one returned list.
        val textColorList = ColorStateSupplier(this, 2)
        layout.setDefaultHintTextColor(textColorList() as ColorStateList)
        layout.setHelperTextColor(textColorList() as ColorStateList)
        layout.setHintTextColor(textColorList() as ColorStateList)
        layout.setPrefixTextColor(textColorList() as ColorStateList)
        val iconTintList = ColorStateSupplier(this, 3)
        layout.setStartIconTintList(iconTintList() as ColorStateList)
        layout.setEndIconTintList(iconTintList() as ColorStateList)
    }

    fun applyCounterTint(counter: PlusMinusCounter) {
        counter.setCardBackgroundColor(palette.surfaceColor)
        counter.setMainColor(palette.textColor)
    }

    fun applyAppBarTint(layout: AppBarLayout?) {
        layout ?: return
        layout.setBackgroundColor(palette.backgroundColor)
        // Only the first child is checked, and it is tinted only when it is a Toolbar.
        val toolbar = if (layout.childCount > 0) layout.getChildAt(0) else null
        if (toolbar is Toolbar) {
            applyToolbarTint(toolbar)
        }
        // Elevation comes from a fixed dimension resource, not from the palette.
        layout.elevation = layout.resources.getDimension(
            2131099747
        )
    }

    fun applyCardStyle(view: MaterialCardView) {
        view.setCardBackgroundColor(palette.surfaceColor)
        view.setStrokeColor(getStrokeColor())
        applyCardCorners(view)
    }

    /** A card in the surface colour with the theme's stroke; with [applyRadius] also its corners. */
    fun applyCardStyle(view: MaterialCardView, applyRadius: Boolean) {
        view.setCardBackgroundColor(palette.surfaceColor)
        view.setStrokeColor(getStrokeColor())
        if (applyRadius) applyCardCorners(view)
    }

    fun applyChipStyle(chip: IconChip) {
        // Stops the chip from being padded out to the minimum touch size, so textSize and stroke
        // set its footprint.
        chip.setEnsureMinTouchTargetSize(false)
        chip.textSize = 16f
        chip.chipStrokeWidth = AppUtils.dpToPixels(1f, chip.resources)
        chip.shapeAppearanceModel = chip.shapeAppearanceModel.withCornerSize(getChipCornerRadius())
    }

    fun applyViewBackground(view: View?) {
        view ?: return
        // Alpha is reset so a fade set earlier does not dim the stroke color used as fill.
        view.alpha = 1.0f
        view.setBackgroundColor(getStrokeColor())
    }

    fun applyButtonTint(button: MaterialButton?) {
        button ?: return
        button.setBackgroundTintList(
            ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf()),
                intArrayOf(palette.borderColor, palette.placeholderColor)
            )
        )
        button.setTextColor(
            createColorStateList(
                palette.iconColor,
                palette.hintTextColor
            )
        )
        // The radius is already a whole number, so toInt drops no fraction.
        button.cornerRadius = getCornerRadius().toInt()
        button.isAllCaps = false
    }

    fun applyFabTint(button: FloatingActionButton) {
        button.setBackgroundTintList(
            ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf()),
                intArrayOf(
                    palette.borderColor,
                    ColorUtils.setAlphaComponent(palette.borderColor, 100)
                )
            )
        )
        button.setColorFilter(palette.iconColor)
    }

    fun applyPrimaryButtonTint(button: PepperButton) {
        button.backgroundTintList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf()),
            intArrayOf(
                palette.surfaceTextColor,
                palette.disabledColor
            )
        )
        button.isAllCaps = false
        button.setTextColor(
            createColorStateList(
                palette.textColor,
                palette.hintTextColor
            )
        )
        button.cornerRadius = getCornerRadius().toInt()
    }

    fun applyIconButtonTint(button: PepperButton) {
        button.setTextColor(
            createColorStateList(
                palette.primaryColor,
                palette.hintTextColor
            )
        )
        button.iconTint = createColorStateList(palette.primaryColor, palette.hintTextColor)
        button.cornerRadius = getCornerRadius().toInt()
        button.isAllCaps = false
    }

    /** The icon of [button] takes the colours [applyImageTint] gives an image: primary, faded text when disabled. */
    fun applyImageTint(button: MaterialButton?) {
        button ?: return
        button.iconTint = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf()),
            intArrayOf(
                palette.primaryColor,
                ColorUtils.setAlphaComponent(palette.textColor, 100)
            )
        )
    }

    fun applyImageTint(view: ImageView?) {
        view ?: return
        view.imageTintList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf()),
            intArrayOf(
                palette.primaryColor,
                ColorUtils.setAlphaComponent(palette.textColor, 100)
            )
        )
    }

    fun applyPrimaryTextTint(view: TextView?) {
        view ?: return
        // Must run first: it sets the link color, then the text color and drawable tint are
        // overridden with primary.
        applyTextViewTint(view)
        view.setTextColor(palette.primaryColor)
        view.setCompoundDrawableTintList(AppUtils.colorStateListOf(palette.primaryColor))
    }

    /**
     * Does not call applyTextViewTint, so only these three colors change.
     */
    fun applySecondaryTextTint(view: TextView?) {
        view ?: return
        view.setTextColor(palette.hintColor)
        view.setLinkTextColor(palette.disabledHintColor)
        view.setCompoundDrawableTintList(AppUtils.colorStateListOf(palette.disabledHintColor))
    }

    fun applyOutlinedButtonTint(button: PepperButton) {
        val textTint = ColorStateSupplier(this, 1)
        button.setTextColor(textTint() as ColorStateList)
        button.iconTint = textTint() as ColorStateList
        button.setStrokeColor(textTint() as ColorStateList)
        button.shapeAppearanceModel = button.shapeAppearanceModel.withCornerSize(getCornerRadius())
        button.isAllCaps = false
    }

    fun applyToolbarTint(toolbar: Toolbar?) {
        toolbar ?: return
        toolbar.navigationIcon?.colorFilter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(palette.primaryColor, BlendModeCompat.SRC_ATOP)
        toolbar.setTitleTextColor(palette.textColor)
        // The filter keeps only TextView children, so the cast cannot fail. This runs after
        // setTitleTextColor, so every TextView child ends with the secondary colors.
        for (child in toolbar.children.filter(TextViewFilter)) {
            applySecondaryTextTint(child as TextView)
        }
        ViewCompat.setElevation(
            toolbar, resources.getDimension(
                2131099749
            )
        )
    }

    fun applyStatusBarStyle(window: Window?) {
        window ?: return
        val wrapper = SoftwareKeyboardControllerCompat(window.decorView)
        val sdkInt = Build.VERSION.SDK_INT
        // The controller is chosen by API level: 35 and up, 30 to 34, then everything older.
        val controller = if (sdkInt >= 35) {
            WindowControllerApi35(window, wrapper)
        } else if (sdkInt >= 30) {
            WindowControllerApi30(window, wrapper)
        } else {
            WindowControllerBase(window, wrapper)
        }
        // Dark status bar icons on a light background
        controller.setAppearanceLightStatusBars(
            ColorUtils.calculateLuminance(palette.backgroundColor) > 0.5
        )
    }

    /**
     * Whole-dp radius in pixels, or 0 when rounding is off; callers treat 0 as square corners. The
     * configured value is truncated to whole dp, converted, then rounded half-to-even: 6.9 dp
     * becomes 6 dp, and at density 2.625 that is 15.75 px, so 16 px. A null radius falls back to
     * defaultCornerRadius.
     */
    fun getCornerRadius(): Float {
        return if (palette.useRoundedCorners) {
            palette.cornerRadius?.let {
                Math.rint(
                    AppUtils.dpToPx(
                        it.toInt().toFloat(),
                        resources
                    ).toDouble()
                ).toFloat()
            }
                ?: (defaultCornerRadius.value as Number).toFloat()
        } else {
            0f
        }
    }

    /**
     * Unlike getCornerRadius, this never returns 0: chips keep 2 dp corners with rounding off and
     * fall back to an unrounded 8 dp when no radius is set.
     */
    fun getChipCornerRadius(): Float {
        return if (palette.useRoundedCorners) {
            palette.cornerRadius?.let {
                Math.rint(
                    AppUtils.dpToPx(
                        it.toInt().toFloat(),
                        resources
                    ).toDouble()
                ).toFloat()
            }
                ?: AppUtils.dpToPx(8f, resources)
        } else {
            AppUtils.dpToPx(2f, resources)
        }
    }

    fun getStrokeColor(): Int {
        return ColorUtils.setAlphaComponent(palette.textColor, 35)
    }

    /** The title of a dialog: the theme's text colours. */
    fun styleTitle(view: TextView?) = applyTextViewTint(view)

    /** A description under a title: tinted as body text. */
    fun styleDescription(view: TextView?) = styleBody(view)

    /**
     * A screen's header block: on the screen's background when [onBackground] is set, otherwise
     * on the customer's primary colour.
     */
    fun styleHeader(view: android.view.View?, onBackground: Boolean) {
        view?.setBackgroundColor(if (onBackground) colors.backGroundColor else colors.customerPrimaryColor)
    }

    /** The message of a dialog: the theme's secondary text colours. */
    fun styleMessage(view: TextView?) = applySecondaryTextTint(view)

    /** The first (main) button of a dialog. */
    fun styleButtonOne(button: MaterialButton?) = applyButtonTint(button)

    /** The other buttons of a dialog. */
    fun styleButtonTwo(button: MaterialButton?) = applyButtonTint(button)

    /**
     * A screen's other actions: a button is outlined as [applyOutlinedButtonTint] does; one shown
     * as plain text (a cancel link) gets the theme's text colours.
     */
    fun styleSecondaryButton(view: TextView?) {
        if (view is PepperButton) applyOutlinedButtonTint(view) else applyTextViewTint(view)
    }

    /** The current scheme, as [palette]. */
    @get:JvmName("colorsValue")
    val colors: ColorScheme
        get() = palette

    @JvmName("paletteNow")
    fun getPalette(): ColorScheme = palette

    /** [getCornerRadius] as a property. */
    @get:JvmName("cornerRadiusValue")
    val cornerRadius: Float
        get() = getCornerRadius()

    /** [getChipCornerRadius] as a property. */
    @get:JvmName("chipCornerRadiusValue")
    val chipCornerRadius: Float
        get() = getChipCornerRadius()

    /** [getStrokeColor] as a property. */
    @get:JvmName("strokeColorValue")
    val strokeColor: Int
        get() = getStrokeColor()

    fun styleCard(view: MaterialCardView?, applyRadius: Boolean) = applyCardTint(view, applyRadius)

    fun styleText(view: TextView?) = applyTextViewTint(view)

    /** Body text: tinted as [applyTextViewTint] does. */
    fun styleBody(view: TextView?) = applyTextViewTint(view)

    fun styleHeading(view: TextView?) = applyPrimaryTextTint(view)

    fun styleButton(button: MaterialButton?) = applyButtonTint(button)

    fun styleOutlinedButton(button: PepperButton) = applyOutlinedButtonTint(button)

    /** A screen's main action button. */
    fun stylePrimaryButton(button: PepperButton) = applyPrimaryButtonTint(button)

    /** A screen's other action buttons: outlined. */
    fun styleSecondaryButton(button: PepperButton) = applyOutlinedButtonTint(button)

    fun styleIconButton(button: PepperButton) = applyIconButtonTint(button)

    fun styleIcon(view: ImageView?) = applyImageTint(view)

    /**
     * Tints the icon of [view]: with [tinted] the palette's state colours are applied as for
     * [styleIcon]; without it the icon keeps the tint its screen set and only gets the
     * disabled-state alpha of the palette's text colour when disabled.
     */
    fun styleIcon(view: ImageView?, tinted: Boolean) {
        if (tinted) {
            applyImageTint(view)
            return
        }
        view ?: return
        val current = view.imageTintList?.defaultColor ?: palette.primaryColor
        view.imageTintList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf()),
            intArrayOf(current, ColorUtils.setAlphaComponent(palette.textColor, 100))
        )
    }

    fun styleInput(text: EditText?) = applyEditTextTint(text)

    fun styleInputLayout(layout: TextInputLayout?) = applyTextInputTint(layout)

    fun decorateWindow(window: Window?) = applyStatusBarStyle(window)

    fun decorateAppBar(layout: AppBarLayout?) = applyAppBarTint(layout)

    fun decorateTextView(view: TextView?) = applyTextViewTint(view)

    fun decorateInputLayout(layout: TextInputLayout?) = applyTextInputTint(layout)

    fun decorateEditText(text: EditText?) = applyEditTextTint(text)

    fun decorateButton(button: MaterialButton?) = applyButtonTint(button)

    /** A progress bar in the theme's primary colour. */
    fun tint(bar: ProgressBar?) = applyProgressTint(bar)

    /** The title at the top of a sheet or dialog: the theme's primary text colour. */
    fun applyTopTint(view: TextView?) = applyPrimaryTextTint(view)

    /** The theme's primary colour. */
    fun primaryColor(): Int = palette.primaryColor

    /** A surface of the screen (a bar, a panel): the theme's surface colour as its background. */
    fun styleSurface(view: View?) {
        view?.setBackgroundColor(palette.surfaceColor)
    }

    /** A secondary label: the theme's secondary text colours. */
    fun styleLabel(view: TextView?) = applySecondaryTextTint(view)

    /** [applyCardTint] under the name the Google sign-in sheet's cards use. */
    fun applyBackgroundTint(view: MaterialCardView?, applyRadius: Boolean) = applyCardTint(view, applyRadius)

    // The tints under the names the sign-up form uses.
    fun tintEditText(text: EditText?) = applyEditTextTint(text)

    fun tintTextView(view: TextView?) = applyTextViewTint(view)

    fun tintSwitch(compat: SwitchCompat) = applySwitchTint(compat)

    fun tintButton(button: MaterialButton?) = applyButtonTint(button)

    fun tintInputLayout(layout: TextInputLayout?) = applyTextInputTint(layout)

    /** The palette, for callers that read it as a call. */
    fun palette(): ColorScheme = palette

    /** The palette, under the name list adapters read it by. */
    fun colorScheme(): ColorScheme = palette

    /** A text-only button: the accent as its text and icon tint, no fill. */
    fun styleTextButton(button: MaterialButton?) {
        button ?: return
        val tint = AppUtils.colorStateListOf(palette.primaryColor)
        button.setTextColor(tint)
        button.iconTint = tint
        button.isAllCaps = false
    }

    /** The background of a popup list: the surface colour with the theme's corner radius. */
    fun popupBackground(): MaterialShapeDrawable = createShapeDrawable()

    /** A screen's toolbar in the theme's colours. */
    fun styleToolbar(toolbar: Toolbar?) = applyToolbarTint(toolbar)

    /** A text that acts as a link: the accent colour. */
    fun styleLinkText(view: TextView?) {
        view ?: return
        view.setTextColor(palette.primaryColor)
    }

    fun styleAppBar(layout: AppBarLayout?) = applyAppBarTint(layout)

    /** A section laid on the screen's background colour. */
    fun styleBackground(view: View?) {
        view ?: return
        view.setBackgroundColor(palette.background)
    }

    /** The colours of an outlined button's text, icon and stroke: accent when enabled. */
    fun buttonColourStateList(): ColorStateList = createColorStateList(palette.primaryColor, palette.disabledColor)

    /** The theme's corner size for buttons and cards. */
    fun cornerSize(): Float = getCornerRadius()

    /** A bottom sheet's card: the theme's background colour. */
    fun styleBottomSheet(card: MaterialCardView?) {
        card?.setCardBackgroundColor(palette.backgroundColor)
    }

    /** A bottom sheet's drag handle: the theme's stroke colour. */
    fun styleHandle(view: View?) {
        view?.setBackgroundColor(getStrokeColor())
    }

    /**
     * An action of any view type: a floating button gets the FAB tint, a MaterialButton the
     * button tint ([outlined] asks for the outlined style where the view is a [PepperButton]),
     * and any other label the primary text colour.
     */
    fun styleButton(view: View?, outlined: Boolean) {
        when {
            view is FloatingActionButton -> applyFabTint(view)
            outlined && view is PepperButton -> applyOutlinedButtonTint(view)
            view is MaterialButton -> applyButtonTint(view)
            view is TextView -> applyPrimaryTextTint(view)
        }
    }

    /** An icon used as a button: tinted as [styleIcon] does. */
    fun styleIconButton(view: ImageView?) = applyImageTint(view)

    companion object {
        @JvmStatic
        fun createColorStateList(enabledColor: Int, disabledColor: Int): ColorStateList {
            return ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_enabled),
                    intArrayOf(android.R.attr.state_enabled)
                ),
                intArrayOf(disabledColor, enabledColor)
            )
        }
    }

    /** Tints an option card like the other cards, rounding its corners when [applyRadius]. */
    fun setup(card: MaterialCardView, applyRadius: Boolean) = applyCardTint(card, applyRadius)

    /** The palette that the tints come from. */
    fun theme(): ColorScheme = palette

    fun getColorScheme(): ColorScheme = palette

    /** The colours toolbars are drawn in (their icons take [ColorScheme.iconColor]). */
    fun getToolbarColors(): ColorScheme = palette

    /** [applyTextViewTint] under the name the menu screens use. */
    fun applyTextStyle(view: TextView?) = applyTextViewTint(view)

    /** [applyCardTint] under the name the menu screens use. */
    fun applyCard(view: MaterialCardView?, applyRadius: Boolean) = applyCardTint(view, applyRadius)

    /** [applyTextInputTint] under the name the menu search screen uses. */
    fun styleTextInputLayout(layout: TextInputLayout?) = applyTextInputTint(layout)

    /** [applyEditTextTint] under the name the menu search screen uses. */
    fun styleEditText(text: EditText?) = applyEditTextTint(text)

    /** [applyTextViewTint] under the name the menu search screen uses. */
    fun styleTextView(view: TextView?) = applyTextViewTint(view)

    /** Gives a scrolling container the theme's background, as [applyGroupBackground]. */
    fun styleScrollView(view: ViewGroup?) = applyGroupBackground(view)

    /**
     * Shapes a card whose background the caller sets itself (the accent basket card): only its
     * corners follow the theme, with the default radius when [useDefault].
     */
    fun styleActionCard(card: MaterialCardView, useDefault: Boolean) = applyShapeRadius(card, useDefault)

    /** [applyCardStyle] under the name the menu screens use. */
    fun applyStyle(view: MaterialCardView, applyRadius: Boolean) = applyCardStyle(view, applyRadius)

    /**
     * An image in a card: with [applyRadius] its corners are clipped to the theme's corner radius,
     * otherwise it stays square.
     */
    fun styleImage(view: ImageView?, applyRadius: Boolean) {
        view ?: return
        val radius = if (applyRadius) getCornerRadius() else 0f
        view.outlineProvider = object : android.view.ViewOutlineProvider() {
            override fun getOutline(v: View, outline: android.graphics.Outline) {
                outline.setRoundRect(0, 0, v.width, v.height, radius)
            }
        }
        view.clipToOutline = applyRadius
    }

    /** [applyCounterTint] under the name the dialogs use. */
    fun styleCounter(counter: PlusMinusCounter) = applyCounterTint(counter)

    /** The background of a counter's minus button: the stroke colour, with the theme's corners. */
    fun counterButtonBackground(): android.graphics.drawable.Drawable =
        android.graphics.drawable.GradientDrawable().apply {
            cornerRadius = getCornerRadius()
            setColor(getStrokeColor())
        }

    /** The main action of a dialog on a plain material button: the button tint. */
    fun stylePrimaryButton(button: MaterialButton?) = applyButtonTint(button)

    /** [applyChipStyle] under the name the product details use. */
    fun decorate(chip: IconChip) = applyChipStyle(chip)
}
