/*
 * Builds the home screen's module item views (award cards, CTA buttons, plain image items and
 * static text-over-image items) from module data and the current UI color scheme. It wires each
 * tap to an action from `actionProvider`. CTA views of the tracked button types are kept in
 * fields, so the `update*` methods can later refresh their active state and text; an update made
 * before the matching view exists does nothing. Each builder applies `applyShapeRadius(view,
 * false)` as its last step before returning.
 */
package app.home2

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.analytics.UiSettingsStore
import app.award.view.AwardCard
import app.award.view.AwardTextCard
import app.award.view.PointsAwardView
import app.award.view.StampCardView
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import app.common.WrappedCallback as ClickHandler
import androidx.core.graphics.ColorUtils
import formatting.DateFormatter
import app.menu.filter.OrderHelper
import types.ButtonType
import modules.BannerSize as CtaLayoutType
import types.ModuleCategory
import app.placeholder.Placeholder
import com.squareup.otto.Bus
import app.state.LocationTracker
import app.text.TextSpan
import app.theme.ThemeTinter
import app.util2.setOnClickAction
import app.util2.setVisible
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.ui.customViews.v4.CTAItemView
import com.elnono.tenants.tenantname.ui.customViews.v4.ItemView
import com.elnono.tenants.tenantname.ui.customViews.v4.StaticItemView
import com.dorvono.peppersdk.model.awards.Award
import com.dorvono.peppersdk.model.checkin.CheckIn
import com.dorvono.peppersdk.model.order.OrderTimeSlot
import com.dorvono.peppersdk.model.order.OrderV4
import com.dorvono.peppersdk.model.view.Module
import com.dorvono.peppersdk.model.view.ModuleItem
import extensions.setOnSingleClickListener
import java.util.Calendar
import java.util.Locale
import wallet.model.LoyaltyProgramType

class ModuleItemViewFactory(
    val uiSettingsProvider: UiSettingsStore,
    val actionProvider: ModuleActionHandler,
    val dataSource: UserPrefsStore,
    val visibilityHelper: ThemeTinter,
    val resources: ResourceManager,
    val formatter: Bus,
    val translator: TenantConfig,
    val sessionData: PepperRepository,
    val imageLoader: LocationTracker
) {
    /**
     * Set only by `createCtaItemView` for CHECK_IN items and refreshed by `updateCheckIn`. Only
     * the most recently created such view is kept.
     */
    var checkInView: CTAItemView? = null
    /**
     * Current-tab and alternate-tab views take their active state once, at creation, and no update
     * method here refreshes them.
     */
    var currentTabView: CTAItemView? = null
    /**
     * PENDING_ORDER view, refreshed by `updateOrderSlot`.
     */
    var orderSlotView: CTAItemView? = null
    /**
     * ORDER view, refreshed by `updateOrder`.
     */
    var orderView: CTAItemView? = null
    var alternateTabView: CTAItemView? = null


    fun createAwardsItem(parent: ViewGroup): ItemView {
        val awardsView = createItemView(
            parent = parent,
            image = resources.getMipmapByName("external_awards_placeholder")
        )
        // This `ScreenActions` click action is set after the one `createItemView` set, with a
        // different kind.
        awardsView.setOnClickAction(ScreenActions(actionProvider, 5))
        return awardsView
    }

    /**
     * The card of one of the user's awards in the home's awards carousel: a stamp card shows its
     * stamps, a points award its points, any other award its texts. A tap, or the stamp card's info
     * button, opens it through [AwardClickHandler]: the physical stamp card where the tenant has
     * one, else the award's details.
     */
    fun createAwardItemView(award: Award, parent: ViewGroup): AwardCard {
        val context = parent.context
        val card = when (award.awardType) {
            LoyaltyProgramType.STAMP_CARD -> StampCardView(context, formatter, visibilityHelper, resources)
            LoyaltyProgramType.PSEUDO_CURRENCY -> PointsAwardView(context, visibilityHelper, translator, resources)
            else -> AwardTextCard(context, visibilityHelper, resources)
        }
        card.setUpWithAward(award)
        // One handler serves both the info button and a single tap on the card.
        val onAwardClick = AwardClickHandler(award, actionProvider)
        card.setOnInfoClickListener { onAwardClick() }
        card.setOnSingleClickListener(onAwardClick)
        return card
    }

    fun createCtaItemView(item: ModuleItem, parent: ViewGroup): CTAItemView {
        // Inflated with `attachToRoot = false`, so it gets the parent's layout params but the
        // caller must add it to the parent.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_cta_item, parent, false) as CTAItemView
        val colorScheme = uiSettingsProvider.getUiProperties()
        view.setModuleItem(item)
        view.setColorScheme(colorScheme)
        view.setStrokeColor(colorScheme.borderColor)
        // Runs after the item and the color scheme are set, since it builds the view from them.
        view.updateViews()
        when (item.type) {
            ButtonType.CURRENT_TAB -> {
                currentTabView = view
                // The active state depends only on whether the "current_tab" preference key
                // exists, not on its value.
                val hasCheckIn = dataSource.preferences.contains("current_tab")
                view.setActive(hasCheckIn)
                view.setActiveText(resources.getString(R.string.home_ic_current_tab))
            }
            ButtonType.ALTERNATE_TAB -> {
                alternateTabView = view
                val hasCheckIn = dataSource.preferences.contains("current_tab")
                view.setActive(hasCheckIn)
                view.setActiveText(resources.getString(R.string.home_ic_alternate_tab))
            }
            ButtonType.PENDING_ORDER -> {
                orderSlotView = view
                // Fills the view at once from the stored pending order, so it is correct before
                // any later update arrives.
                updateOrderSlot(dataSource.pendingOrder)
            }
            ButtonType.ORDER -> {
                orderView = view
                updateOrder(dataSource.order)
            }
            ButtonType.CHECK_IN -> {
                checkInView = view
                updateCheckIn(dataSource.checkIn)
            }
            else -> { /* Not handled */ }

        }
        // A click action is wired only when the handler can build one for this item; otherwise
        // this method leaves the view without a click action.
        val action = actionProvider.buildAction(item)
        if (action != null) {
            view.setOnClickAction(
                ClickHandler(
                    action,
                    ModuleItemAction(
                        host = actionProvider,
                        item = item,
                        kind = 3
                    ),
                    1
                )
            )
        }
        visibilityHelper.applyShapeRadius(view, false)
        return view
    }

    /**
     * Makes a plain image item: the title is cleared and colored with the scheme's text color, and
     * a tap goes through a `ScreenActions` action. Callers such as `createLoyaltyItem` set the
     * title afterwards.
     */
    fun createItemView(
        parent: ViewGroup,
        image: Drawable?,
    ): ItemView {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_item, parent, false) as ItemView
        val colorScheme = uiSettingsProvider.getUiProperties()
        view.apply {
            val mainColor = colorScheme.textColor

            // Apply title
            titleView?.apply {
                text = null

            }

            // Set text formatting
            titleView?.setTextColor(mainColor)


            // Set image
            setImage(image)

            setOnClickAction(ScreenActions(actionProvider, 7))
        }

        visibilityHelper.applyShapeRadius(view, false)
        return view
    }

    fun createStaticItemView(
        module: Module,
        item: ModuleItem,
        parent: ViewGroup
    ): StaticItemView {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_static_item, parent, false) as StaticItemView
        // The size comes from the module's display settings, so every item of a module gets the
        // same size.
        view.setSize(module.moduleDisplay.size)

        val title = item.title
        val mainColor = uiSettingsProvider.getUiProperties().iconColor

        view.titleView?.apply {
            text = title
        }
        view.titleView?.setTextColor(mainColor)
        val secondaryColor = uiSettingsProvider.getUiProperties().borderColor
        view.setBordersEnabled(false)

        val props = item.properties
        // A background image URL takes precedence; only without one is the background filled with
        // the scheme's border color.
        if (props?.imageUrl != null) {
            view.setBackgroundImageUrl(item.properties?.imageUrl)
        } else {
            view.setBackgroundColor(secondaryColor)
        }

        val props1 = item.properties
        val uiSettings = uiSettingsProvider.getUiProperties()

        val container = view.backgroundContainer
        val line1 = view.firstLineView
        val line2 = view.secondLineView
        val line3 = view.thirdLineView

        // The text block is set up only when the container, all three line views and the
        // properties are present. Otherwise the container's visibility is left as inflated.
        if (container != null && line1 != null && line2 != null && line3 != null && props1 != null) {
            val hasText = !props1.title.isNullOrBlank() || !props1.subtitle.isNullOrBlank() ||
                    !props1.subtitleTwo.isNullOrBlank()
            val overlay = props1.isShowOverlayBackground

            // Hides the whole text container when no line has text.
            setVisible(container, hasText)

            if (hasText) {
                var l1Text: String? = null
                var l1Visibility: Int
                var l2Text: String? = null
                var l2Visibility: Int
                var l3Text: String? = null
                var l3Visibility: Int

                // A single-line overlay shows only the first non-empty text line
                if (view.layoutType == CtaLayoutType.SINGLE && overlay) {
                    when {
                        !TextUtils.isEmpty(props1.title) -> {
                            l1Text = props1.title
                            l2Visibility = View.GONE
                            l3Visibility = View.GONE
                            l1Visibility = View.VISIBLE
                        }
                        !TextUtils.isEmpty(props1.subtitle) -> {
                            l2Text = props1.subtitle
                            l1Visibility = View.GONE
                            l3Visibility = View.GONE
                            l2Visibility = View.VISIBLE
                        }
                        else -> {
                            l3Text = props1.subtitleTwo
                            l1Visibility = View.GONE
                            l2Visibility = View.GONE
                            l3Visibility = View.VISIBLE
                        }
                    }
                } else {
                    l1Text = props1.title
                    l1Visibility = if (TextUtils.isEmpty(l1Text)) {
                        if (overlay) View.INVISIBLE else View.GONE
                    } else View.VISIBLE

                    l2Text = props1.subtitle
                    l2Visibility = if (TextUtils.isEmpty(l2Text)) {
                        if (overlay) View.INVISIBLE else View.GONE
                    } else View.VISIBLE

                    l3Text = props1.subtitleTwo
                    l3Visibility = if (TextUtils.isEmpty(l3Text)) {
                        if (overlay) View.INVISIBLE else View.GONE
                    } else View.VISIBLE
                }

                // Setup line 1
                line1.apply {
                    text = l1Text
                    visibility = l1Visibility
                    ellipsize = TextUtils.TruncateAt.END
                    // With an overlay, each line is cut to one line and ellipsized at the end.
                    // Without one, lines wrap freely.
                    maxLines = if (overlay) 1 else Int.MAX_VALUE
                }

                // Setup line 2
                line2.apply {
                    text = l2Text
                    visibility = l2Visibility
                    ellipsize = TextUtils.TruncateAt.END
                    maxLines = if (overlay) 1 else Int.MAX_VALUE
                }

                // Setup line 3
                line3.apply {
                    text = l3Text
                    visibility = l3Visibility
                    ellipsize = TextUtils.TruncateAt.END
                    maxLines = if (overlay) 1 else Int.MAX_VALUE
                }

                // Color handling
                val invert = props1.isInvertTextColor
                // Inverting swaps the scheme's text and background colors between the text and the
                // overlay.
                val textColor = if (invert) uiSettings.backgroundColor else uiSettings.textColor
                val backColor = if (invert) uiSettings.textColor else uiSettings.backgroundColor

                line1.setTextColor(textColor)
                line2.setTextColor(textColor)
                line3.setTextColor(textColor)

                // Alpha 178 of 255 makes the overlay about 70% opaque. Without an overlay, the
                // container is transparent.
                container.setBackgroundColor(
                    if (overlay) ColorUtils.setAlphaComponent(backColor, 178)
                    else Color.TRANSPARENT
                )
            }
        }

        // For favourites, the title set above is replaced with the location id in the icon color.
        // A null location id leaves the title empty.
        if (module.type == ModuleCategory.FAVOURITES) {
            val locId = item.properties?.locationId
            val locationColor = uiSettingsProvider.getUiProperties().iconColor
            view.titleView?.apply {
                text = locId
            }
            view.titleView?.setTextColor(locationColor)
        }

        val action = actionProvider.buildAction(item)
        if (action != null) {
            view.setOnClickAction(
                ClickHandler(
                    action,
                    ModuleItemAction(
                        host = actionProvider,
                        item = item,
                        kind = 3
                    ),
                    1
                )
            )
        }

        visibilityHelper.applyShapeRadius(view, false)
        return view
    }

    /**
     * Does nothing until a check-in view exists. A null check-in makes the view inactive and
     * leaves its text as it was. Otherwise the text is the check-in label, a newline, then the
     * location title in a `TextSpan`.
     */
    fun updateCheckIn(totalCheckIn: CheckIn?) {
        checkInView?.let {
            if (totalCheckIn == null) {
                it.setActive(false)
            } else {
                val checkInText = SpannableStringBuilder(resources.getString(R.string.home_ic_check_in))
                checkInText.append("\n")
                // The exclusive-exclusive flag keeps text added later at either edge out of the
                // span.
                checkInText.append(totalCheckIn.getLocationTitle(), TextSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.setActive(true)
                it.setActiveText(checkInText)
            }
        }
    }

    /**
     * Updates the check-in view from the user's check-ins: the first one is the current check-in
     * (as the stored one is), and an empty list makes the view inactive.
     */
    fun updateCheckInsCount(checkIns: List<CheckIn>?) {
        updateCheckIn(checkIns?.firstOrNull())
    }

    /**
     * Does nothing until an order view exists. The order line and the optional location line get
     * the same `checkId` and `orderNumber` placeholders, and the location line is added, after a
     * newline, only when it is not blank.
     */
    fun updateOrder(order: OrderV4?) {
        orderView?.let {
            if (order != null) {
                // A null or blank check id becomes "", so the placeholder always gets a string.
                // For example, " " becomes "".
                val checkId = order.checkId.takeUnless { id -> id.isNullOrBlank() } ?: ""
                val orderId = SpannableStringBuilder()
                val id = resources.getString(
                    R.string.home_ic_order,
                    Placeholder("checkId", checkId),
                    Placeholder("orderNumber", order.id)
                )
                orderId.append(id)
                val location = resources.getString(
                    R.string.widget_pending_order_item_location_desc,
                    Placeholder("checkId", checkId),
                    Placeholder("orderNumber", order.id)
                )
                if (location.isNotBlank()) {
                    orderId.append("\n").append(location, TextSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                it.setActive(true)
                it.setActiveText(orderId)
            } else {
                it.setActive(false)
            }
        }
    }

    /**
     * Does nothing until a pending-order view exists. A null order makes the view inactive.
     * Otherwise the view is made active, and its text is a slot or no-slot label followed by a
     * details line.
     */
    fun updateOrderSlot(order: OrderV4?) {
        orderSlotView?.let {
            if (order != null) {
                it.setActive(true)
                val timeSlot: OrderTimeSlot? = order.orderTimeSlot
                val text = SpannableStringBuilder()
                val checkId = order.checkId.takeUnless { id -> id.isNullOrBlank() } ?: ""
                // Holds the formatted slot start time, or null when the order has no slot. It is
                // only shown in front of the details line.
                val slotTime: String?
                if (timeSlot != null) {
                    text.append(
                        resources.getString(
                            R.string.home_ic_order_slot,
                            Placeholder("checkId", checkId),
                            Placeholder("orderNumber", order.id)
                        )
                    )
                    val calendar = Calendar.getInstance()
                    calendar.time = timeSlot.start
                    // Formats the slot's start time through the shared date formatter.
                    var formattedTime = DateFormatter.formatTime(calendar, resources, true)
                    // Match the casing of an all-uppercase label
                    if (text.toString().uppercase(Locale.ROOT) == text.toString()) {
                        formattedTime = formattedTime.uppercase(Locale.ROOT)
                    }
                    slotTime = formattedTime
                } else {
                    text.append(
                        resources.getString(
                            R.string.home_ic_order_no_slot,
                            Placeholder("checkId", checkId),
                            Placeholder("orderNumber", order.id)
                        )
                    )
                    slotTime = null
                }
                val details = OrderHelper.instance.getFormattedOrderString(
                    order,
                    resources,
                    translator,
                    false
                )
                // With blank details, nothing is added after the label, so the slot time is not
                // shown either. Otherwise the line reads "<time> <details>", or just the details
                // when there is no slot.
                if (!details.isNullOrBlank()) {
                    text.append("\n")
                    text.append(
                        if (!slotTime.isNullOrBlank()) "$slotTime $details" else details,
                        TextSpan(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                it.setActiveText(text)
            } else {
                it.setActive(false)
            }
        }
    }

    /** The constructor's collaborators under the names the home module views use. */
    val locationProvider: LocationTracker get() = imageLoader
    val mapSettings: Bus get() = formatter
    /**
     * Read from `actionProvider` on every access, not stored here.
     */
    val screenActions: app.navigation.Navigator get() = actionProvider.navigator
    val cardStyler: ThemeTinter get() = visibilityHelper
    val storageHelper: UserPrefsStore get() = dataSource
    val resourceProvider: ResourceManager get() = resources
    val configDataManager: TenantConfig get() = translator
    val pepperSdk: PepperRepository get() = sessionData

    /**
     * The loyalty item of a Square loyalty user with no loyalty account linked yet: the awards
     * item, whose tap links the account (see [createAwardsItem]), saying so.
     */
    fun createLoyaltyItem(parent: ViewGroup): ItemView =
        createAwardsItem(parent).apply { titleView?.setText(R.string.home_loyalty_link) }
}
