/*
 * Shows a points award as a card holding a one-line title above two tickers whose digits scroll
 * when they change. The init block builds the three views inside the inherited contentView.
 * setUpWithAward applies the award's visualisation: text, alignment and colour. It also fills both
 * tickers, without animation, from subtitle templates formatted with a null award. animateIn later
 * formats the same templates with the award itself and lets the tickers animate to the result. It
 * does nothing while award is null. In both steps a null or blank result hides that view.
 */
package app.award.view

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.checkout.bill.TypefaceProvider
import app.text.TextViewSizing
import app.theme.ThemeTinter
import app.util.AwardTextFormatter
import app.util2.AppUtils
import com.elnono.base.ui.custom_views.PepperTextView
import com.robinhood.ticker.TickerView
import com.dorvono.peppersdk.model.awards.Award
import wallet.model.TextAlignment
import wallet.model.VerticalAlignment

/**
 * configManager is kept because every subtitle formatting call in setUpWithAward and animateIn
 * needs it.
 */
open class PointsAwardView(
    context: Context,
    themeTinter: ThemeTinter,
    private val configManager: TenantConfig,
    resourceManager: ResourceManager
) : AwardCard(context, themeTinter, resourceManager) {
    val titleTV: PepperTextView;
    val subtitleTV: TickerView
    val subtitleTwoTV: TickerView
    /**
     * Passing true to setText makes each ticker animate from the text set in setUpWithAward to the
     * award-formatted text; a null visualisation gives null text, which hides the ticker.
     */
    override fun animateIn() {
        award?.let {
            subtitleTV.apply {
                setText(it.visualisation?.let { visualisation ->
                    AwardTextFormatter.formatAwardTypes(
                        it, visualisation.subtitleText, configManager
                    )
                }, true)
                AppUtils.setVisible(this, !text.isNullOrBlank())
            }
            subtitleTwoTV.apply {
                setText(
                    it.visualisation?.let { visualisation ->
                        AwardTextFormatter.formatAwardTypes(
                            it, visualisation.subtitleTwoText, configManager
                        )
                    }, true)
                AppUtils.setVisible(this, !text.isNullOrBlank())
            }
        }
    }

    /**
     * Order matters: super.setUpWithAward runs first, then alignment and colour are applied to all
     * three views, and last the tickers get their unanimated starting text.
     */
    override fun setUpWithAward(award: Award) {
        super.setUpWithAward(award)
        titleTV.text = award.visualisation?.titleText
        AppUtils.setVisible(titleTV, !award.visualisation?.titleText.isNullOrBlank())
        // A missing alignment in either direction falls back to CENTER.
        val textAlignment = award.visualisation?.textAlignment ?: wallet.model.TextAlignment.CENTER
        val verticalAlignment =
            award.visualisation?.verticalAlignment ?: VerticalAlignment.CENTER
        // Black is the fallback colour handed to parseIntOrDefault.
        val textColor =
            AppUtils.parseIntOrDefault(Color.BLACK, award.visualisation?.textColor)
        // LEFT maps to CENTER_VERTICAL or START, RIGHT to CENTER_VERTICAL or END, and CENTER or
        // any other value centres on both axes.
        val textGravity =
            when (textAlignment) {
                wallet.model.TextAlignment.LEFT -> Gravity.CENTER_VERTICAL or Gravity.START
                wallet.model.TextAlignment.RIGHT -> Gravity.CENTER_VERTICAL or Gravity.END
                else -> Gravity.CENTER
            }
        titleTV.gravity = textGravity
        subtitleTV.setGravity(textGravity)
        subtitleTwoTV.setGravity(textGravity)
        // Vertical alignment moves the stacked views inside contentView; TOP and BOTTOM still keep
        // them centred horizontally.
        contentView.gravity = when (verticalAlignment) {
            VerticalAlignment.TOP -> Gravity.CENTER_HORIZONTAL or Gravity.TOP
            VerticalAlignment.CENTER -> Gravity.CENTER
            VerticalAlignment.BOTTOM -> Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        }
        listOf(titleTV, subtitleTV, subtitleTwoTV).forEach {
            it.setTextColor(textColor)
        }
        // The null award and false flag put the formatted template straight into the ticker
        // without rolling, so animateIn has a starting value to animate away from.
        subtitleTV.apply {
            setText(award.visualisation?.let {
                AwardTextFormatter.formatAwardTypes(
                    null, it.subtitleText, configManager
                )
            }, false)
            AppUtils.setVisible(
                this, !text.isNullOrBlank()
            )
        }
        subtitleTwoTV.apply {
            setText(award.visualisation?.let {
                AwardTextFormatter.formatAwardTypes(
                    null, it.subtitleTwoText, configManager
                )
            }, false);
            AppUtils.setVisible(
                this, !text.isNullOrBlank()
            )
        }
    }

    /**
     * Padding is converted from dp to pixels. At density 2, for example, 12dp becomes 24px on the
     * sides and 16dp becomes 32px on the top and bottom.
     */
    init {
        val metrics = context.resources.displayMetrics
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, metrics).toInt()
        val bigPadding =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, metrics).toInt()
        contentView.setPadding(padding, bigPadding, padding, bigPadding)
        // Placeholder gravity; setUpWithAward replaces it for every award.
        contentView.gravity = Gravity.CENTER_VERTICAL or Gravity.CENTER
        titleTV = PepperTextView(context).apply {
            maxLines = 1;
            setTextSize(24f);
            typeface = TypefaceProvider.getCustomFont(context)
            gravity = Gravity.CENTER_VERTICAL;
            // Auto-sizing between 8sp and 24sp shrinks a long title to fit its single line instead
            // of cutting it off.
            TextViewSizing.setAutoSizeUniform(this, 8, 24, TypedValue.COMPLEX_UNIT_SP)
        }
        contentView.addView(
            titleTV,
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        subtitleTV = TickerView(context).apply {
            // TickerView.setTextSize takes pixels, so 38sp is converted first; at density 3 that
            // is 114px.
            setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 38f, metrics))
            typeface = TypefaceProvider.getCustomFont(context)
            setGravity(Gravity.CENTER_VERTICAL)
            animationDuration = 1000L
            // Only characters in this list scroll; digits roll through the values in between, and
            // any other character is swapped directly.
            setCharacterLists("0123456789")
            animationInterpolator = AccelerateDecelerateInterpolator()
        }
        contentView.addView(
            subtitleTV,
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        // The second ticker is smaller (18sp, converted to pixels for the same reason) and scrolls
        // its digits over the same 1000 ms.
        subtitleTwoTV = TickerView(context).apply {
            setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, metrics));
            typeface = TypefaceProvider.getCustomFont(context);
            setGravity(Gravity.CENTER_VERTICAL);
            animationDuration = 1000;
            setCharacterLists("0123456789")
        }
        subtitleTV.animationInterpolator = AccelerateDecelerateInterpolator();
        contentView.addView(
            subtitleTwoTV,
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }
}
