/*
 * Builds a Google sign-in card in code: a MaterialCardView holding, in add order, a hidden accent
 * view, an 18 dp logo and a centred label. setCardBackgroundColor chooses one of two looks from
 * the requested colour. One is white with a 1 dp stroke and black text. The other is the fixed
 * blue with white text and the accent shown. Both overrides pass only white or blue to super, so
 * the requested colour itself is never drawn. Colour, radius and shape changes all end in
 * updateBorder, which reshapes the accent to the card's corner radius.
 */
package com.elnono.tenants.tenantname.ui.customViews

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.core.graphics.ColorUtils
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.R
import app.util2.AppUtils

class PepperGoogleSignInButton constructor(
    context: Context,
    attrs: AttributeSet?
) : MaterialCardView(context, attrs, 0) {

    private val labelView: PepperTextView
    private val borderView: View

    init {
        // Keeps the card at least 48 dp tall; dpToPx returns a Float, so pixel sizes are truncated
        // with toInt().
        minimumHeight = AppUtils.dpToPx(48f, resources).toInt()
        cardElevation = AppUtils.dpToPx(2f, resources)
        maxCardElevation = AppUtils.dpToPx(4f, resources)

        // Left-side accent, only shown on the blue background
        borderView = View(context).apply {
            setBackgroundColor(Color.TRANSPARENT)
            // Stays hidden until setCardBackgroundColor chooses the blue look.
            AppUtils.isVisible(this, false)
        }
        // A 48 dp square inset 2 dp on each side; no gravity is set, so the frame places it at the
        // top start corner.
        LayoutParams(
            AppUtils.dpToPx(48f, resources).toInt(), // width
            AppUtils.dpToPx(48f, resources).toInt()  // height
        ).apply {
            setMargins(AppUtils.dpToPx(2f, resources).toInt(), AppUtils.dpToPx(2f, resources).toInt(), AppUtils.dpToPx(2f, resources).toInt(), AppUtils.dpToPx(2f, resources).toInt())
        }.also { params ->
            addView(borderView, params)
        }

        // Google logo
        ShapeableImageView(context).apply {
            setImageResource(R.drawable.logo_google_g_white)
            LayoutParams(
                AppUtils.dpToPx(18f, resources).toInt(),
                AppUtils.dpToPx(18f, resources).toInt()
            ).apply {
                // No horizontal gravity is given, so the logo sits 16 dp from the start edge,
                // vertically centred.
                setMargins(AppUtils.dpToPx(16f, resources).toInt(), 0, AppUtils.dpToPx(16f, resources).toInt(), 0)
                gravity = Gravity.CENTER_VERTICAL
            }.also { params ->
                addView(this, params)
            }
        }

        // Label
        labelView = PepperTextView(context).apply {
            // isInEditMode is true in the layout preview, where the literal label is shown instead
            // of the string resource.
            if (!isInEditMode) {
                setText(R.string.auth_google_sign_in_button_label)
            } else {
                text = "Sign In with Google"
            }
            setTextColor(Color.BLACK)
        }
        LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(AppUtils.dpToPx(8f, resources).toInt(), AppUtils.dpToPx(8f, resources).toInt(), AppUtils.dpToPx(8f, resources).toInt(), AppUtils.dpToPx(8f, resources).toInt())
            gravity = Gravity.CENTER
        }.also { params ->
            addView(labelView, params)
        }

        updateBorder()
    }

    override fun setCardBackgroundColor(color: Int) {
        val isWhiteLike = ColorUtils.calculateLuminance(color) > 0.4
        val hasHighContrast = ColorUtils.calculateContrast(color, 0xFF4285F4.toInt()) > 1.5

        // Luminance above 0.4 counts as light, and contrast is measured against the fixed blue.
        // The condition reduces to "light or low contrast", so only a dark colour that also
        // contrasts by more than 1.5 gets the blue look. Black (luminance 0, contrast about 5.9)
        // turns blue, while white (luminance 1) stays white.
        if (isWhiteLike || (!isWhiteLike && !hasHighContrast)) {
            // White container with a border
            super.setCardBackgroundColor(Color.WHITE)
            labelView.setTextColor(Color.BLACK)
            strokeWidth = AppUtils.dpToPx(1f, resources).toInt()
            AppUtils.isVisible(borderView, false)
        } else {
            // Blue container with the left accent
            super.setCardBackgroundColor(0xFF4285F4.toInt())
            labelView.setTextColor(Color.WHITE)
            strokeWidth = AppUtils.dpToPx(0f, resources).toInt()
            AppUtils.isVisible(borderView, true)
        }
        updateBorder()
    }

    override fun setCardBackgroundColor(color: ColorStateList?) {
        // Only the list's default colour is used, so state colours are dropped; null falls back to
        // white and so to the white look.
        setCardBackgroundColor(color?.defaultColor ?: Color.WHITE)
    }

    /**
     * Reuses the accent's drawable once it is a MaterialShapeDrawable; the first call finds the
     * transparent colour background from init and replaces it with a new white-filled one. Left
     * corners take the card radius and right corners stay square, so the accent follows the card's
     * rounded left edge.
     */
    private fun updateBorder() {
        val cardRadius = radius
        val drawable = (borderView.background as? MaterialShapeDrawable) ?: MaterialShapeDrawable().apply {
            fillColor = AppUtils.withColorStateList(Color.WHITE)
        }
        drawable.shapeAppearanceModel = drawable.shapeAppearanceModel.toBuilder()
            .setTopLeftCorner(CornerFamily.ROUNDED, cardRadius)
            .setBottomLeftCorner(CornerFamily.ROUNDED, cardRadius)
            .setTopRightCornerSize(0f)
            .setBottomRightCornerSize(0f)
            .build()
        borderView.background = drawable
    }

    override fun setRadius(radius: Float) {
        // super runs first so updateBorder reads the new radius through the radius property.
        super.setRadius(radius)
        updateBorder()
    }

    override fun setShapeAppearanceModel(shapeAppearanceModel: ShapeAppearanceModel) {
        super.setShapeAppearanceModel(shapeAppearanceModel)
        updateBorder()
    }
}
