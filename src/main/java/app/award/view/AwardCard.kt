/*
 * Lays out an award card as stacked layers and plays a subclass-supplied intro animation the first
 * time the card is fully on screen. The constructor measures the screen width and the height above
 * the navigation bar, then builds a background image, a content container, an info button at the
 * top end and an expiry chip. setUpWithAward colours these from the award's visualisation and
 * places and shapes the chip. Global-layout and scroll-change listeners call tryPlayIntroduction
 * until it succeeds. Attaching the view or binding an award resets passedIntroduction and
 * registers the listeners again, so a reused card animates once more.
 */
package app.award.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import app.analytics.ResourceManager
import androidx.core.content.ContextCompat
import app.extensions.setImageUrl
import app.extensions.shortFormatDate
import app.theme.ThemeTinter
import app.util2.colorStateList
import app.util2.colorWithAlpha
import app.util2.dpToPx
import app.util2.makeBold
import app.util2.parseIntOrDefault
import app.util2.setVisible
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.MaterialShapeDrawable
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.R
import com.dorvono.peppersdk.model.awards.Award
import java.util.concurrent.atomic.AtomicBoolean
import wallet.model.CardStripPosition
import wallet.model.LoyaltyProgramType

@SuppressLint("ViewConstructor")
abstract class AwardCard(
    context: Context,
    val config: ThemeTinter,
    resourceManager: ResourceManager
) : MaterialCardView(context, null) {

    /**
     * Last award passed to setUpWithAward; stays null until the first bind.
     */
    var award: Award? = null

    /**
     * Both listeners keep fixed instances so the same objects can be removed later; lambdas
     * created at each call would not match on removal.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        tryPlayIntroduction()
    }
    private val scrollListener = ViewTreeObserver.OnScrollChangedListener {
        tryPlayIntroduction()
    }

    /**
     * Computed once in init from the window metrics; a later rotation or resize does not update
     * them.
     */
    private val screenWidth: Int
    private val visibleHeight: Int

    /**
     * Reused buffer for getLocationInWindow, so no array is allocated on every scroll event.
     */
    private val location = IntArray(2)
    /**
     * Set after the intro plays. onAttachedToWindow and setUpWithAward clear it again.
     */
    val passedIntroduction = AtomicBoolean(false)

    val backgroundImageView: ImageView
    val contentView: LinearLayout
    private val infoButton: ImageView
    private val expiryChip: LinearLayout
    private val expiryIcon: AppCompatImageView
    private val expiryText: PepperTextView

    // Plays the intro animation once, as soon as the card lies fully inside the visible screen area
    fun tryPlayIntroduction() {
        if (passedIntroduction.get()) {
            return
        }
        getLocationInWindow(location)
        val x = location[0]
        val y = location[1]
        // The card must lie within both side edges. For example, with screenWidth 1080 and
        // width 1000, x = 0 or x = 80 passes (1080 <= 1080), but x = -1 or x = 81 is rejected.
        if (x < 0 || x + width > screenWidth) {
            return
        }
        // The bottom edge must sit strictly above visibleHeight. With visibleHeight 2000 and
        // height 500, y = 1499 passes (1999 < 2000) and y = 1500 is rejected.
        if (y >= visibleHeight || y + height >= visibleHeight) {
            return
        }
        if (passedIntroduction.get()) {
            return
        }

        animateIn()

        // Once the intro has run, the listeners are dropped so later scrolls do no location work;
        // onAttachedToWindow or setUpWithAward adds them back.
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        passedIntroduction.set(true)
    }

    /**
     * Runs at most once per reset of passedIntroduction, and only after the card is fully visible.
     */
    abstract fun animateIn()

    /**
     * Clearing the flag here makes a card that is detached and reattached, as in a recycled list,
     * play its intro again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        passedIntroduction.set(false)
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        viewTreeObserver.addOnScrollChangedListener(scrollListener)
    }

    /**
     * Drops both listeners so the view tree observer holds no references to a detached card.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        viewTreeObserver.removeOnScrollChangedListener(scrollListener)
    }

    fun setOnInfoClickListener(listener: OnClickListener?) {
        infoButton.setOnClickListener(listener)
    }

    @SuppressLint("StringFormatInvalid")
    open fun setUpWithAward(award: Award) {
        // Removing and then adding again leaves exactly one registration of each listener. It also
        // restores listeners that tryPlayIntroduction removed after an earlier intro. While the
        // card is detached, onAttachedToWindow does the registration instead.
        passedIntroduction.set(false)
        if (isAttachedToWindow) {
            viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
            viewTreeObserver.removeOnScrollChangedListener(scrollListener)
            viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
            viewTreeObserver.addOnScrollChangedListener(scrollListener)
        }
        this.award = award

        // White is the default value for the background colour; the same colour also tints the
        // content overlay below.
        val backgroundColor = parseIntOrDefault(
            Color.WHITE,
            award.visualisation?.backgroundOverlayColor
        )
        backgroundImageView.setBackgroundColor(backgroundColor)
        backgroundImageView.setImageUrl(award.backgroundImageUrl)
        // The content layer covers the background image with the overlay colour at the award's
        // opacity, 0.7 by default, so text stays readable over the image.
        contentView.setBackgroundColor(
            colorWithAlpha(
                award.visualisation?.backgroundOverlayOpacity ?: 0.7f,
                backgroundColor
            )
        )

        // The info icon uses the award's text colour, with white as the default, and is shown only
        // for stamp-card awards.
        infoButton.imageTintList = parseIntOrDefault(
            value = Color.WHITE,
            hex = award.visualisation?.textColor
        ).colorStateList()
        infoButton.setVisible(award.awardType == LoyaltyProgramType.STAMP_CARD)

        val expiryDate = award.expiryDate
        val visualisation = award.visualisation

        val shouldShowExpiry = expiryDate != null && award.expiryDate != null && visualisation != null && visualisation.isShowExpiry

        if (shouldShowExpiry && expiryDate != null) {
            val timeUntilExpiry = expiryDate.time - System.currentTimeMillis()

            // The warning window is seven days in milliseconds (604,800,000, which still fits in
            // an Int). An expiry already in the past, or more than a week away, hides the chip.
            val shouldWarnExpiry = timeUntilExpiry > 0 && timeUntilExpiry < 1000 * 60 * 60 * 24 * 7
            if (shouldWarnExpiry) {
                // With no anchor style the chip sits at the bottom right, which matches the
                // gravity set in init.
                val anchor = visualisation?.expiryLabelAnchorStyle ?: CardStripPosition.BOTTOM_RIGHT_CHIP

                // Full-width bars share the horizontal centre gravity with the middle chips; the
                // MATCH_PARENT width chosen below is what makes them span the card.
                val gravity = when (anchor) {
                    CardStripPosition.BOTTOM_LEFT_CHIP -> Gravity.BOTTOM or Gravity.START

                    CardStripPosition.BOTTOM_MIDDLE_CHIP,
                    CardStripPosition.BOTTOM_FULL_WIDTH_BAR -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL

                    CardStripPosition.BOTTOM_RIGHT_CHIP -> Gravity.BOTTOM or Gravity.END

                    CardStripPosition.TOP_LEFT_CHIP -> Gravity.TOP or Gravity.START

                    CardStripPosition.TOP_MIDDLE_CHIP,
                    CardStripPosition.TOP_FULL_WIDTH_BAR -> Gravity.TOP or Gravity.CENTER_HORIZONTAL

                    CardStripPosition.TOP_RIGHT_CHIP -> Gravity.TOP or Gravity.END
                }

                val isChip = when (anchor) {
                    CardStripPosition.BOTTOM_LEFT_CHIP,
                    CardStripPosition.BOTTOM_MIDDLE_CHIP,
                    CardStripPosition.BOTTOM_RIGHT_CHIP,
                    CardStripPosition.TOP_LEFT_CHIP,
                    CardStripPosition.TOP_MIDDLE_CHIP,
                    CardStripPosition.TOP_RIGHT_CHIP -> true

                    CardStripPosition.TOP_FULL_WIDTH_BAR,
                    CardStripPosition.BOTTOM_FULL_WIDTH_BAR -> false
                }

                val widthTarget = if (isChip) {
                    FrameLayout.LayoutParams.WRAP_CONTENT
                } else {
                    FrameLayout.LayoutParams.MATCH_PARENT
                }

                // The cast holds because init adds expiryChip to this FrameLayout-based card with
                // FrameLayout.LayoutParams. The params are reassigned only when width or gravity
                // change, so a rebind with the same anchor does not request a new layout.
                val chipLayoutParams = expiryChip.layoutParams as FrameLayout.LayoutParams
                if (chipLayoutParams.width != widthTarget || chipLayoutParams.gravity != gravity) {
                    (expiryChip.layoutParams as FrameLayout.LayoutParams).apply {
                        this.width = widthTarget
                        this.gravity = gravity
                    }.also { expiryChip.layoutParams = it }
                }

                // The cast relies on init installing a MaterialShapeDrawable as the chip
                // background. All corners are reset to the chip radius first, so squared corners
                // from an earlier anchor don't carry over.
                val chipBackground = expiryChip.background as MaterialShapeDrawable
                val shapeBuilder = chipBackground.shapeAppearanceModel.toBuilder()
                shapeBuilder.setAllCornerSizes(config.chipCornerRadius)

                // Square off the chip corners that sit against the card's edges
                when (anchor) {
                    CardStripPosition.BOTTOM_LEFT_CHIP -> {
                        shapeBuilder.setTopLeftCornerSize(0f)
                        shapeBuilder.setBottomRightCornerSize(0f)
                    }

                    CardStripPosition.BOTTOM_MIDDLE_CHIP -> {
                        shapeBuilder.setBottomRightCornerSize(0f)
                        shapeBuilder.setBottomLeftCornerSize(0f)
                    }

                    CardStripPosition.BOTTOM_RIGHT_CHIP -> {
                        shapeBuilder.setTopRightCornerSize(0f)
                        shapeBuilder.setBottomLeftCornerSize(0f)
                    }

                    CardStripPosition.TOP_LEFT_CHIP -> {
                        shapeBuilder.setBottomLeftCornerSize(0f)
                        shapeBuilder.setTopRightCornerSize(0f)
                    }

                    CardStripPosition.TOP_MIDDLE_CHIP -> {
                        shapeBuilder.setTopRightCornerSize(0f)
                        shapeBuilder.setTopLeftCornerSize(0f)
                    }

                    CardStripPosition.TOP_RIGHT_CHIP -> {
                        shapeBuilder.setBottomRightCornerSize(0f)
                        shapeBuilder.setTopLeftCornerSize(0f)
                    }

                    CardStripPosition.TOP_FULL_WIDTH_BAR -> {
                        shapeBuilder.setBottomRightCornerSize(0f)
                        shapeBuilder.setBottomLeftCornerSize(0f)
                    }

                    CardStripPosition.BOTTOM_FULL_WIDTH_BAR -> {
                        shapeBuilder.setTopRightCornerSize(0f)
                        shapeBuilder.setTopLeftCornerSize(0f)
                    }
                }
                chipBackground.shapeAppearanceModel = shapeBuilder.build()

                // Chips get a 20dp icon and full-width bars a 24dp icon. The size check uses the
                // icon's current measured size, so new params are set only when it differs.
                val drawableDims = if (isChip) {
                    20f.dpToPx(resources)
                } else {
                    24f.dpToPx(resources)
                }.toInt()
                if (expiryIcon.height != drawableDims || expiryIcon.width != drawableDims) {
                    (expiryIcon.layoutParams as LinearLayout.LayoutParams).apply {
                        height = drawableDims
                        width = drawableDims
                    }.also { expiryIcon.layoutParams = it }
                }

                // Chips show only the short date. Bars add the prefix string resource. The content
                // description always uses the prefixed form.
                val expiryString = expiryDate.shortFormatDate(false)
                val expiryLabel = when (anchor) {
                    CardStripPosition.BOTTOM_LEFT_CHIP,
                    CardStripPosition.BOTTOM_MIDDLE_CHIP,
                    CardStripPosition.BOTTOM_RIGHT_CHIP,
                    CardStripPosition.TOP_LEFT_CHIP,
                    CardStripPosition.TOP_MIDDLE_CHIP,
                    CardStripPosition.TOP_RIGHT_CHIP -> {
                        expiryString
                    }

                    CardStripPosition.TOP_FULL_WIDTH_BAR,
                    CardStripPosition.BOTTOM_FULL_WIDTH_BAR -> {
                        context.getString(R.string.x_award_card_expiry_prefix, "expiry" to expiryString.toString())
                    }
                }
                expiryText.text = expiryLabel
                expiryText.contentDescription = context.getString(R.string.x_award_card_expiry_prefix, "expiry" to expiryString.toString())
                expiryChip.setVisible(true)
            } else {
                // Both else branches hide the chip, so a card rebound to an award without a
                // warning does not keep the previous award's chip.
                expiryChip.setVisible(false)
            }
        } else {
            expiryChip.setVisible(false)
        }
    }

    init {
        // From API 30 (R) the size comes from the current window bounds; older versions read the
        // default display's metrics. Both branches compute visibleHeight the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowManager = context.getSystemService(WindowManager::class.java)!!
            val bounds = windowManager.currentWindowMetrics.bounds
            screenWidth = bounds.width()
            val screenHeight = bounds.height()
            val hasNavigationBarMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey()
            val deviceHasBackButton = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
            // A permanent menu key or a hardware back key is taken to mean there is no on-screen
            // navigation bar, so its height counts as 0.
            val navigationBarHeight = if (hasNavigationBarMenuKey || deviceHasBackButton) {
                0
            } else {
                val orientation = resources.configuration.orientation
                // Large and xlarge screens use the landscape height dimen when not in portrait.
                // Smaller screens use navigation_bar_width instead, and that value is subtracted
                // from the height.
                when (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) {
                    Configuration.SCREENLAYOUT_SIZE_LARGE,
                    Configuration.SCREENLAYOUT_SIZE_XLARGE -> {
                        val id = resources.getIdentifier(
                            if (orientation == Configuration.ORIENTATION_PORTRAIT) "navigation_bar_height" else "navigation_bar_height_landscape",
                            "dimen",
                            "android"
                        )
                        // getIdentifier returns 0 when the named resource does not exist; in that
                        // case nothing is subtracted.
                        if (id > 0) {
                            resources.getDimensionPixelSize(id)
                        } else {
                            0
                        }
                    }

                    else -> {
                        val id = resources.getIdentifier(
                            if (orientation == Configuration.ORIENTATION_PORTRAIT) "navigation_bar_height" else "navigation_bar_width",
                            "dimen",
                            "android"
                        )
                        if (id > 0) {
                            resources.getDimensionPixelSize(id)
                        } else {
                            0
                        }
                    }
                }
            }
            visibleHeight = screenHeight - navigationBarHeight
        } else {
            val displayMetrics = DisplayMetrics()
            val windowManager = context.getSystemService(WindowManager::class.java)!!
            val display = windowManager.defaultDisplay
            display.getMetrics(displayMetrics)
            screenWidth = displayMetrics.widthPixels
            val screenHeight = displayMetrics.heightPixels
            val hasNavigationBarMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey()
            val deviceHasBackButton = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
            val navigationBarHeight = if (hasNavigationBarMenuKey || deviceHasBackButton) {
                0
            } else {
                val orientation = resources.configuration.orientation
                when (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) {
                    Configuration.SCREENLAYOUT_SIZE_LARGE,
                    Configuration.SCREENLAYOUT_SIZE_XLARGE -> {
                        val id = resources.getIdentifier(
                            if (orientation == Configuration.ORIENTATION_PORTRAIT) "navigation_bar_height" else "navigation_bar_height_landscape",
                            "dimen",
                            "android"
                        )
                        if (id > 0) {
                            resources.getDimensionPixelSize(id)
                        } else {
                            0
                        }
                    }

                    else -> {
                        val id = resources.getIdentifier(
                            if (orientation == Configuration.ORIENTATION_PORTRAIT) "navigation_bar_height" else "navigation_bar_width",
                            "dimen",
                            "android"
                        )
                        if (id > 0) {
                            resources.getDimensionPixelSize(id)
                        } else {
                            0
                        }
                    }
                }
            }
            visibleHeight = screenHeight - navigationBarHeight
        }

        // The card fills its parent. Children added below stack in order: background image,
        // content, info button, expiry chip, with later ones drawn on top.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        config.applyShapeRadius(this, useDefault = false)

        cardElevation = 0f

        backgroundImageView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        addView(backgroundImageView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

        contentView = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            clipChildren = false
            clipToPadding = false
        }
        addView(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

        // The borderless ripple is resolved from the theme attribute, and the 16dp padding
        // enlarges the touch area around the icon.
        infoButton = ImageView(context).apply {
            setImageResource(R.drawable.ic_info)
            imageTintList = ColorStateList.valueOf(Color.WHITE)
            val outValue = TypedValue()
            context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)
            setBackgroundResource(outValue.resourceId)
            val padding = 16f.dpToPx(resources).toInt()
            setPadding(padding, padding, padding, padding)
        }
        // Starts with no click action; callers attach one through setOnInfoClickListener.
        setOnInfoClickListener(null)
        addView(
            infoButton,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.TOP or Gravity.END
            }
        )

        // The chip background is built from the card's own shape model with the chip corner radius
        // and the palette's chip colour. setUpWithAward later reshapes this same drawable for each
        // anchor.
        expiryChip = LinearLayout(context).apply {
            setPadding(
                8f.dpToPx(resources).toInt(),
                6f.dpToPx(resources).toInt(),
                8f.dpToPx(resources).toInt(),
                6f.dpToPx(resources).toInt()
            )
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            background = MaterialShapeDrawable(shapeAppearanceModel.withCornerSize(config.chipCornerRadius)).apply {
                elevation = 0f
                fillColor = config.palette.chipBackgroundColor.colorStateList()
            }
        }

        addView(
            expiryChip,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.BOTTOM or Gravity.END
            }
        )

        // A mipmap named award_expiry_icon from the resource manager takes precedence; when it is
        // null, the bundled clock drawable is used.
        expiryIcon = AppCompatImageView(context, null).apply {
            imageTintList = config.palette.chipContentColor.colorStateList()
            setImageDrawable(
                resourceManager.getMipmapByName("award_expiry_icon")
                    ?: ContextCompat.getDrawable(resourceManager.context, R.drawable.ic_access_time_24px)
            )
        }
        // The 20dp chip size set here is the starting size that setUpWithAward compares against
        // before switching to 24dp for bars.
        expiryChip.addView(
            expiryIcon,
            LinearLayout
                .LayoutParams(
                    20f.dpToPx(resources).toInt(),
                    20f.dpToPx(resources).toInt()
                )
        )

        // A fixed 4dp gap between the icon and the date text.
        expiryChip.addView(Space(context), LinearLayout.LayoutParams(4f.dpToPx(resources).toInt(), LinearLayout.LayoutParams.WRAP_CONTENT))

        expiryText = PepperTextView(context).apply {
            setTextColor(config.palette.chipContentColor)
            textSize = 16f
            makeBold()
            setCompoundDrawableTintList(
                config.palette.chipContentColor.colorStateList()
            )
            gravity = Gravity.CENTER
        }
        expiryChip.addView(
            expiryText,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
    }
}
