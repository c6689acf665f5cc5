/*
 * Shows an award as up to three lines of text (title, subtitle and detail) stacked in the base
 * card's content container. init adds the three views at alpha 0. setUpWithAward fills them from
 * the award's visualisation, hides empty ones and applies alignment and colour. animateIn then
 * fades in the non-blank lines one after another. onLayout caps each line's height at a share of
 * the content area.
 */
package app.award.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.analytics.ResourceManager
import app.theme.ThemeTinter
import app.util2.parseIntOrDefault
import app.util2.setVisible
import app.widget.setAutoSizeRange
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView
import com.dorvono.peppersdk.model.awards.Award
import wallet.model.TextAlignment
import wallet.model.VerticalAlignment

@SuppressLint("ViewConstructor")
class AwardTextCard(
    context: Context,
    config: ThemeTinter,
    resourceManager: ResourceManager,
) : AwardCard(context, config, resourceManager) {

    private val titleView: CustomFontTextView
    private val subtitleView: CustomFontTextView
    private val detailView: AppCompatTextView

    /**
     * Blank views are skipped, so only lines with text fade from alpha 0 to 1. The set's 500 ms
     * duration applies to each child, so two non-blank lines take 1000 ms in total.
     */
    override fun animateIn() {
        val fadeIn: (TextView) -> Animator = {
            ObjectAnimator.ofFloat(it, View.ALPHA, 0f, 1f)
        }
        val animators = sequenceOf<TextView>(titleView, subtitleView, detailView)
            .filterNot {
                it.text.isNullOrBlank()
            }
            .map {
                listOf(fadeIn(it))
            }
            .flatten()
            .toList()
        val animatorSet = AnimatorSet().setDuration(500L)
        animatorSet.playSequentially(animators)
        animatorSet.start()
    }

    /**
     * Only when bounds change, the padded content height is split half to the title and a quarter
     * each to subtitle and detail. With a content height of 600 and padding of 32 on top and
     * bottom, maxHeight is 536, which gives 268, 134 and 134.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            val maxHeight = contentView.height - contentView.paddingTop - contentView.paddingBottom
            titleView.maxHeight = 2 * maxHeight / 4
            subtitleView.maxHeight = 1 * maxHeight / 4
            detailView.maxHeight = 1 * maxHeight / 4
        }
    }

    /**
     * The base call runs first so the background, chip and listener reset are in place before the
     * text is set.
     */
    override fun setUpWithAward(award: Award) {
        super.setUpWithAward(award)

        val hasTitle = award.visualisation?.titleText.isNullOrBlank().not()
        titleView.setVisible(hasTitle)
        titleView.text = award.visualisation?.titleText

        val hasSubtitle = award.visualisation?.subtitleText.isNullOrBlank().not()
        subtitleView.setVisible(hasSubtitle)
        subtitleView.text = award.visualisation?.subtitleText

        val hasSubtitleTWo = award.visualisation?.subtitleTwoText.isNullOrBlank().not()
        detailView.setVisible(hasSubtitleTWo)
        detailView.text = award.visualisation?.subtitleTwoText

        val horizontalAlignment = award.visualisation?.textAlignment ?: wallet.model.TextAlignment.CENTER
        val verticalAlignment = award.visualisation?.verticalAlignment ?: VerticalAlignment.CENTER

        // The text default is black, unlike the base class, whose info icon default is white.
        val textColor = parseIntOrDefault(
            Color.BLACK,
            award.visualisation?.textColor
        )
        // LEFT and RIGHT map to start and end. CENTER and any other value centre the text.
        val horizontalAlignmentFlag = when (horizontalAlignment) {
            wallet.model.TextAlignment.LEFT -> Gravity.START or Gravity.CENTER_VERTICAL
            wallet.model.TextAlignment.RIGHT -> Gravity.END or Gravity.CENTER_VERTICAL
            else -> Gravity.CENTER
        }
        arrayOf<TextView>(titleView, subtitleView, detailView).forEach {
            it.gravity = horizontalAlignmentFlag
            it.setTextColor(textColor)
        }
        // The vertical alignment goes on the container's gravity, which positions the whole stack
        // of lines within the card.
        val verticalAlignmentFlag = when (verticalAlignment) {
            VerticalAlignment.TOP -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
            VerticalAlignment.CENTER -> Gravity.CENTER
            VerticalAlignment.BOTTOM -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }
        contentView.gravity = verticalAlignmentFlag
    }

    init {
        val titleTextSize = 38f
        val subtitleMediumSize = 24f
        val body1MediumSize = 18f
        val detailMediumSize = 16f
        val captionSmallSize = 12f

        // Gives 12dp horizontal and 16dp vertical padding. Those values also reduce the height
        // that onLayout divides among the lines.
        val paddingHorizontal = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            captionSmallSize,
            context.resources.displayMetrics
        )
        val paddingVertical = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            detailMediumSize,
            context.resources.displayMetrics
        )

        contentView.setPadding(
            paddingHorizontal.toInt(),
            paddingVertical.toInt(),
            paddingHorizontal.toInt(),
            paddingVertical.toInt()
        )
        contentView.gravity = Gravity.CENTER

        titleView = CustomFontTextView(context).apply {
            textSize = titleTextSize
            // Each view gets a different auto-size range starting from its own text size: 38, 24
            // or 18.
            setAutoSizeRange(12, 38, 2)
            gravity = Gravity.CENTER_VERTICAL
        }
        contentView.addView(titleView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        subtitleView = CustomFontTextView(context).apply {
            textSize = subtitleMediumSize
            setAutoSizeRange(8, 24, 2)
            gravity = Gravity.CENTER_VERTICAL
        }
        contentView.addView(subtitleView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        detailView = AppCompatTextView(context, null).apply {
            textSize = body1MediumSize
            setAutoSizeRange(6, 18, 2)
            gravity = Gravity.CENTER_VERTICAL
        }
        contentView.addView(detailView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        // The lines start invisible so that animateIn can fade them in; until it runs, they stay
        // transparent.
        titleView.alpha = 0f
        subtitleView.alpha = 0f
        detailView.alpha = 0f
    }
}
