/*
 * Shows a stamp-card award as a header (a large count plus title and subtitle) above two rows of
 * AwardStampView stamps. setUpWithAward derives the stamp count, earned stamps and a value from
 * the award. When value is above zero it shows the count, pluralised title copy and one row of
 * small stamps. Otherwise it shows title and subtitle with large stamps split between two offset
 * rows. animateIn waits for every stamp's preparation and then reveals the stamps in turn. While
 * the view is attached it listens on the Otto bus: an AwardEvent for the same award id updates the
 * points, rebuilds the card and replays the reveal if the introduction has passed.
 */
package app.award.view

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.analytics.ResourceManager
import app.checkout.bill.TypefaceProvider
import app.error.handling.ImageRequests
import com.squareup.otto.Subscribe
import app.request.AwardEvent
import com.squareup.otto.Bus
import app.text.TextViewSizing
import app.theme.ThemeTinter
import app.util2.AppUtils
import app.widgets.TextBoundsView
import coil.Coil
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView
import com.dorvono.peppersdk.model.awards.Award
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.plusAssign
import java.util.Locale
import java.util.concurrent.TimeUnit
import wallet.model.LoyaltyProgramType

class StampCardView(
    context: Context,
    private val eventRegistry: Bus,
    themeTinter: ThemeTinter,
    resourceManager: ResourceManager
) : AwardCard(context, themeTinter, resourceManager) {
    /**
     * 12dp in pixels, used for the content padding and, divided by four, for the bottom padding of
     * the next-card copy.
     */
    private val smallPadding: Float
    private val countView: TextBoundsView
    private val titleView: CustomFontTextView
    private val subtitleView: CustomFontTextView
    private val stampsContainer: LinearLayout
    private val stampRowOne: LinearLayout
    private val stampRowTwo: LinearLayout
    private val headerRow: LinearLayout
    /**
     * Both title sizes come from 36sp, so the two title modes differ in line limit rather than in
     * base size.
     */
    private val titleSizeSmall: Float
    private val titleSizeLarge: Float
    /**
     * Stamp heights are 26dp and 46dp in pixels, and the gaps are integer fractions of them. At
     * density 2: 52px with a 7px gap (52/7), and 92px with an 11px gap (92/8).
     */
    private val stampHeight: Int
    private val stampHeightLarge: Int
    private val stampGap: Int
    private val stampGapLarge: Int
    /**
     * Holds the staggered reveal subscriptions so onDetachedFromWindow can dispose any still
     * pending.
     */
    private val disposables = CompositeDisposable()

    /**
     * The auto-size range runs from a quarter to double the base pixel size; at density 2, 36sp is
     * 72px, so the range is 18 to 144px. Large mode allows any number of lines and small mode
     * keeps one.
     */
    private fun setTitleTextSize(large: Boolean) {
        titleView.apply {
            if (large) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSizeLarge)
                val size = titleSizeLarge.toInt()
                TextViewSizing.setAutoSizeUniform(this, size / 4, size * 2, TypedValue.COMPLEX_UNIT_PX)
                maxLines = Int.MAX_VALUE
            } else {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSizeSmall)
                val size = titleSizeSmall.toInt()
                TextViewSizing.setAutoSizeUniform(this, size / 4, size * 2, TypedValue.COMPLEX_UNIT_PX)
                maxLines = 1
            }
        }
    }

    override fun animateIn() {
        // Only AwardStampView children are kept, which drops the spacer views and the next-card
        // copy text view. Completable.concat subscribes to the preparation callbacks one after
        // another, and zip pairs each stamp with an interval tick starting at 0. Stamp n is
        // therefore revealed at n × 175 ms: with 10 stamps the last appears at 1575 ms. With no
        // stamps nothing is revealed.
        val stamps = AppUtils.mergeByIndex(
            AppUtils.getChildViews(stampRowOne),
            AppUtils.getChildViews(stampRowTwo)
        ).filterIsInstance<AwardStampView>()

        // Once every stamp is ready, reveal them one after another, 175 ms apart.
        val disposable = Completable.concat(stamps.map { it.preparationsCompleteCallback })
            .andThen(
                Observable.zip(
                    Observable.fromIterable(stamps),
                    Observable.interval(
                        0,
                        175,
                        TimeUnit.MILLISECONDS
                    ),
                    BiFunction<AwardStampView, Long, AwardStampView> { t1, _ -> t1 })
            )
            .subscribe { stamp -> stamp.finishLoadAndAnimate() }
        // Each call adds a new subscription, and onAwardUpdated can call this again, so earlier
        // reveals may still be running alongside.
        disposables += disposable
    }

    override fun setUpWithAward(award: Award) {
        super.setUpWithAward(award)

        // These stay zero for any award type other than STAMP_CARD, so no stamps are added and the
        // else branch is taken.
        var stampsRequired = 0
        var value = 0
        var progressInCurrentCard = 0

        if (award.awardType == LoyaltyProgramType.STAMP_CARD) {
            stampsRequired = award.redemption
            value = award.pointsValue.toInt()
            // Progress is what is left after whole cards. With redemption 8 and 19 available
            // points, 3 stamps show as earned.
            progressInCurrentCard = award.availablePoints % award.redemption
        }

        // The request is only enqueued; its result is not bound to a view here.
        award.visualisation?.stampImageUrl?.let {
            if (!it.isBlank()) {
                Coil.imageLoader(context).enqueue(
                    ImageRequests.buildImageRequest(
                        it,
                        context,
                        true,
                        true,
                        null,
                        null,
                        null,
                        false,
                        false,
                        null
                    )
                )
            }
        }

        // White is the fallback colour handed to parseIntOrDefault, unlike the black fallback in
        // PointsAwardView.
        listOf(titleView, subtitleView, countView).forEach {
            it.setTextColor(
                AppUtils.parseIntOrDefault(
                    Color.WHITE, award.visualisation?.textColor
                )
            )
        }

        // In this branch the header gets 0.75 of the height and the stamps 0.25. The {{s}} and
        // {{S}} markers pluralise the copy: with value 1 "card{{s}}" becomes "card", and with 3 it
        // becomes "cards".
        if (value > 0) {
            countView.text = String.format(Locale.getDefault(), "%d", value)
            AppUtils.setVisible(countView, true)
            setTitleTextSize(true)
            titleView.text = award.visualisation?.availableCardCopy
                ?.let { copy ->
                    copy.replace("{{s}}", if (value == 1) "" else "s")
                        .replace("{{S}}", if (value == 1) "" else "S")
                }.orEmpty()

            AppUtils.setVisible(subtitleView, false)
            headerRow.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                0.75f
            )
            stampsContainer.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                0.25f
            )
            val nextStampCopy = award.visualisation?.nextCardProgressCopy.orEmpty()
            // Row one is shown only when there is next-card copy and then holds just that text;
            // all stamps go into row two.
            AppUtils.setVisible(stampRowOne, !nextStampCopy.isBlank())
            stampRowOne.removeAllViews()
            AppUtils.setVisible(stampRowTwo, true)
            stampRowTwo.removeAllViews()
            stampRowOne.setPadding(0, 0, 0, 0)
            stampRowTwo.setPadding(0, 0, 0, 0)

            if (!nextStampCopy.isBlank()) {
                val subtitle = CustomFontTextView(context).apply {
                    setTextColor(
                        AppUtils.parseIntOrDefault(
                            Color.WHITE, award.visualisation?.textColor
                        )
                    )
                    text = nextStampCopy
                    setTextSize(16f)
                    // A quarter of smallPadding, which is 3dp, separates the copy from the stamps.
                    setPadding(0, 0, 0, (smallPadding / 4).toInt())
                }
                stampRowOne.addView(
                    subtitle,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }
            // With a single group every stamp lands in row two at the small height.
            addStamps(award, false, stampsRequired, progressInCurrentCard, stampRowTwo)
        } else {
            countView.text = null
            AppUtils.setVisible(countView, false)
            setTitleTextSize(false)
            titleView.text = award.visualisation?.titleText
            subtitleView.text = award.visualisation?.subtitleText
            AppUtils.setVisible(subtitleView, true)
            headerRow.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                0.5f
            )
            stampsContainer.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                0.5f
            )
            AppUtils.setVisible(stampRowOne, true)
            stampRowOne.removeAllViews()
            AppUtils.setVisible(stampRowTwo, true)
            stampRowTwo.removeAllViews()
            stampRowOne.setPadding(0, 0, 0, 0)
            // Row two is indented by half a stamp plus its gap so its stamps sit between those of
            // row one; at density 2 that is (92 + 11) / 2 = 51px.
            stampRowTwo.setPadding((stampHeightLarge + stampGapLarge) / 2, 0, 0, 0)
            // With two groups, even indexes go to row one and odd indexes to row two: 8 stamps
            // split 4 and 4, 7 split 4 and 3.
            addStamps(
                award,
                true,
                stampsRequired,
                progressInCurrentCard,
                stampRowOne,
                stampRowTwo
            )
        }
    }

    /**
     * Stamps are dealt round-robin across the groups. Each is followed by a spacer as wide as the
     * gap and zero high, and the first stampsEarned indexes are bound as earned. With stampsEarned
     * 3, stamps 0, 1 and 2 are filled. A stampsRequired of zero adds nothing.
     */
    fun addStamps(
        award: Award,
        large: Boolean,
        stampsRequired: Int,
        stampsEarned: Int,
        vararg groups: ViewGroup
    ) {
        repeat(stampsRequired)
        { index ->
            val group = groups[index % groups.size]
            group.addView(
                AwardStampView(context).apply {
                    bind(award, index < stampsEarned)
                },
                LinearLayout.LayoutParams.WRAP_CONTENT,
                if (large) stampHeightLarge else stampHeight
            )
            group.addView(
                View(context),
                if (large) stampGapLarge else stampGap,
                0
            )
        }
    }

    /**
     * Events for other award ids are ignored. The held award is updated in place and the card is
     * rebuilt, which clears and recreates all stamps. The reveal is replayed only once
     * passedIntroduction is set, so an update that arrives earlier is not animated ahead of the
     * introduction.
     */
    @Subscribe
    fun onAwardUpdated(event: AwardEvent) {
        this.award?.let { currentAward ->
            if (event.award.id == currentAward.id) {
                currentAward.updatePoints(event.award.points)
                setUpWithAward(currentAward)
                if (passedIntroduction.get()) {
                    animateIn()
                }
            }
        }
    }

    /**
     * Registering on attach and unregistering on detach keep bus delivery limited to the time the
     * view is in a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        eventRegistry.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        eventRegistry.unregister(this)
        // Disposing pending reveals stops finishLoadAndAnimate being called on stamps of a
        // detached card.
        disposables.clear()
    }

    /**
     * Sizes are resolved against the display metrics once; all later layout work reuses these
     * pixel values.
     */
    init {
        val metrics = context.resources.displayMetrics
        smallPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, metrics)
        val largePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, metrics)
        val countTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 136f, metrics)
        titleSizeSmall = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 36f, metrics)
        titleSizeLarge = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 36f, metrics)
        val subtitleTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28f, metrics)
        stampHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26f, metrics).toInt()
        stampHeightLarge =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46f, metrics).toInt()
        stampGap = stampHeight / 7
        stampGapLarge = stampHeightLarge / 8
        // The card fills its parent in both directions.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        themeTinter.applyShapeRadius(this, false)

        contentView.setPadding(
            smallPadding.toInt(),
            smallPadding.toInt(),
            smallPadding.toInt(),
            smallPadding.toInt()
        )

        headerRow = LinearLayout(context)
        headerRow.orientation = LinearLayout.HORIZONTAL
        headerRow.gravity = Gravity.CENTER_VERTICAL
        // Height 0 is a placeholder; setUpWithAward replaces these params with weighted ones, and
        // the same applies to stampsContainer.
        contentView.addView(
            headerRow,
            ViewGroup.LayoutParams.MATCH_PARENT,
            0
        )
        // The count is drawn at 136sp, and with font padding removed the text box stays close to
        // the glyphs.
        countView = TextBoundsView(context).apply {
            typeface = TypefaceProvider.getCustomFont(context)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, countTextSize)
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(themeTinter.getPalette().textColor)
            includeFontPadding = false
        }
        headerRow.addView(
            countView,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // 16dp before the count and 32dp between it and the labels.
                marginStart = largePadding.toInt()
                marginEnd = largePadding.toInt() * 2
            }
        )

        titleView = CustomFontTextView(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(themeTinter.getPalette().textColor)
        }
        // This call must follow the titleView and size assignments above, because it reads both.
        setTitleTextSize(large = false)
        subtitleView = CustomFontTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize)
            TextViewSizing.setAutoSizeUniform(
                this,
                subtitleTextSize.toInt() / 4,
                subtitleTextSize.toInt(),
                TypedValue.COMPLEX_UNIT_PX
            )
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(themeTinter.getPalette().textColor)
        }
        // Title and subtitle each take weight 1, splitting the labels column's height evenly.
        val labelsView = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            orientation = LinearLayout.VERTICAL
            addView(
                titleView,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, 0,
                    1f
                )
            )
            addView(
                subtitleView,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, 0,
                    1f
                )
            )
        }
        headerRow.addView(
            labelsView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The stamps sit at the bottom of their area, and clipping is off so stamps may draw
        // outside the container's bounds.
        stampsContainer = LinearLayout(context)
        stampsContainer.apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.BOTTOM
            clipChildren = false
            clipToPadding = false
        }
        contentView.addView(
            stampsContainer,
            ViewGroup.LayoutParams.MATCH_PARENT,
            0
        )

        // Both rows keep clipping off for the same reason and centre their children vertically;
        // each row lays out its stamps and spacers horizontally.
        stampRowOne = LinearLayout(context)
        stampRowOne.clipToPadding = false
        stampRowOne.clipChildren = false
        stampRowOne.orientation = LinearLayout.HORIZONTAL
        stampRowOne.gravity = Gravity.CENTER_VERTICAL
        stampsContainer.addView(
            stampRowOne,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        stampRowTwo = LinearLayout(context)
        stampRowTwo.clipToPadding = false
        stampRowTwo.clipChildren = false
        stampRowTwo.orientation = LinearLayout.HORIZONTAL
        stampRowTwo.gravity = Gravity.CENTER_VERTICAL
        stampsContainer.addView(
            stampRowTwo,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

    }
}
