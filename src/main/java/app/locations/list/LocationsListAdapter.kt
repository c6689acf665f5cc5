/*
 * Shows a paged list of locations, picking a holder type per row, filling each location row from
 * its LocationItem and turning taps into the constructor's callbacks. Rows come through the
 * PagingDataAdapter base, which uses DIFF_CALLBACK to match locations by id. onCreateViewHolder
 * tints each new location holder once and installs click listeners that look up the row on every
 * tap, while onBindViewHolder only updates content, so each optional field is shown or hidden on
 * every bind for recycled holders. ThemeTinter supplies the colours and TenantConfig the fallback
 * distance formatting.
 */
package app.locations.list

import app.placeholder.Placeholder
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.icu.util.LocaleData
import android.icu.util.ULocale
import android.os.Build
import android.view.ViewGroup
import app.analytics.TenantConfig
import androidx.recyclerview.widget.DiffUtil
import images.loadImage
import coil.dispose
import app.locations.list.model.LocationCategoryDividerItem
import app.locations.LocationItem
import app.locations2.LocationCallbacks
import app.locations2.SheetCallbacks
import androidx.core.content.ContextCompat
import app.theme.ThemeTinter
import androidx.paging.PagingDataAdapter as DiffListAdapter
import app.util2.dpToPx
import app.util2.setVisible
import java.text.DateFormat
import java.util.Calendar

/**
 * Any callback may be null; the matching click then does nothing.
 */
class LocationsListAdapter(
    val trackingHelper: ThemeTinter,
    val configDataManager: TenantConfig,
    val onItemClick: LocationCallbacks?,
    val onSecondaryClick: LocationCallbacks?,
    val onTertiaryClick: LocationCallbacks?,
    val onItemLongClick: SheetCallbacks?,
) : DiffListAdapter<Any, BindingViewHolder<*>>(
    DIFF_CALLBACK
) {

    /**
     * Any row that is not a LocationItem, including a null placeholder, throws; a favourite gets
     * the dummy type and any other location the full location row.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        if (item !is LocationItem) {
            throw IllegalArgumentException("Unsupported data")
        }

        if (!item.isFavourite) {
            return VIEW_TYPE_LOCATION
        }

        return VIEW_TYPE_DUMMY
    }

    /**
     * The branch is picked by the holder's class, not by the view type number.
     */
    override fun onBindViewHolder(viewHolder: BindingViewHolder<*>, position: Int) {
        when (viewHolder) {
            is LocationViewHolder -> {
                val item = getItem(position) as LocationItem

                val context = viewHolder.itemView.context

                val distanceText = viewHolder.distanceText
                viewHolder.distanceText.let { distanceText ->
                    val distance = item.distance

                    // A null distance hides the label, so a recycled holder never keeps an earlier
                    // row's value.
                    if (distance != null) {
                        distanceText.setVisible(true)

                        // From 80 up the value is formatted as a number, e.g. 2500 reaches the
                        // formatters as 2500 / 1000.
                        if (distance < 80) {
                            // text shown for distances under 80 m
                            distanceText.text = context.resources.getString(2131886949)
                        } else {
                            // Metres become kilometres; every formatter below receives kilometres,
                            // whatever unit it prints.
                            val distanceInKm = distance / 1000
                            val distanceString =
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    when (LocaleData.getMeasurementSystem(ULocale.getDefault())) {
                                        LocaleData.MeasurementSystem.UK, LocaleData.MeasurementSystem.US -> app.util.AppUtils.formatMiles(
                                            distanceInKm
                                        )

                                        LocaleData.MeasurementSystem.SI -> app.util.AppUtils.formatKilometers(
                                            distanceInKm
                                        )

                                        else -> app.util.AppUtils.formatDistance(
                                            configDataManager,
                                            distanceInKm
                                        )
                                    }
                                } else {
                                    app.util.AppUtils.formatDistance(
                                        configDataManager,
                                        distanceInKm
                                    )
                                }
                            distanceText.text = distanceString
                        }
                    } else {
                        distanceText.setVisible(false)
                    }
                }

                val location = item.location
                val mapPinImage = location.getMapPinImageUrl()
                // A non-blank map pin URL is loaded at 30 dp converted to pixels; a null or blank
                // one falls back to a local icon.
                if (mapPinImage != null && !mapPinImage.isBlank()) {
                    viewHolder.imageView.loadImage(
                        location.getMapPinImageUrl(), false,
                        size = 30f.dpToPx(context.resources).toInt()
                    )
                } else {
                    val imageView = viewHolder.imageView
                    // Cancels any image load still running for this recycled view so a late result
                    // cannot replace the fallback.
                    imageView.dispose()
                    imageView.setImageBitmap(null)

                    // fallback icon, tinted like the distance text
                    val icon = ContextCompat.getDrawable(context, 2131165429)?.mutate()?.apply {
                        // mutate() gives this row its own drawable state, so the tint and the
                        // alpha of 76 out of 255, about 30% opacity, leave other users of the
                        // drawable unchanged.
                        setTint(distanceText.textColors.defaultColor)
                        alpha = 76
                    }
                    imageView.setImageDrawable(icon)
                }

                // Hours are hidden when the location has none; otherwise the label shows today's
                // range or, failing that, the day's hours text.
                location.getOpeningHours().let {
                    val hoursText = viewHolder.hoursText
                    if (it != null) {
                        hoursText.setVisible(true)

                        val isOpen = it.isOpenNow

                        // Any exception while computing today's range counts as no range, which
                        // switches to getHoursForDay.
                        val todayHoursRange = try {
                            it.getOpeningRange(Calendar.getInstance())
                        } catch (ex: Exception) {
                            null
                        }

                        val hours = if (todayHoursRange != null) {
                            // Both ends use the locale's short time format, giving e.g. "9:00 AM -
                            // 5:00 PM" in a US locale.
                            val openingTime = DateFormat.getTimeInstance(DateFormat.SHORT)
                                .format(todayHoursRange.first.time)
                            val closingTime =
                                DateFormat.getTimeInstance(DateFormat.SHORT)
                                    .format(todayHoursRange.second.time)
                            "$openingTime - $closingTime"
                        } else {
                            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
                            it.getHoursForDay(Calendar.getInstance().get(Calendar.DAY_OF_WEEK))
                        }

                        // label resource depends on whether the location is open now
                        val labelString = if (isOpen) {
                            2131886945
                        } else {
                            2131886944
                        }

                        // Missing or blank hours clear the text, which the visibility check below
                        // then hides.
                        if (hours == null || hours.isBlank()) {
                            hoursText.text = null
                        } else if (hours.startsWith("closed", true)) {
                            // Hours starting with "closed" in any case put an empty time into the
                            // label, and spaces and parentheses left at either end are trimmed
                            // off.
                            hoursText.text =
                                viewHolder.itemView.resources.getString(labelString, Placeholder("time", ""))
                                    .trim(' ', ')', '(')
                        } else {
                            // Otherwise the hours fill the time placeholder and surrounding
                            // whitespace is trimmed.
                            hoursText.text =
                                viewHolder.itemView.resources.getString(labelString, Placeholder("time", hours))
                                    .trim()
                        }

                        // Visibility follows the final text, so an empty label is never left
                        // showing.
                        hoursText.setVisible(hoursText.text.isNotEmpty())
                    } else {
                        hoursText.setVisible(false)
                    }
                }

                val phone = location.getPhone()
                viewHolder.addressText
                    .let {
                        // addressText shows the phone number and is hidden when the phone is null
                        // or blank.
                        if (phone != null && !phone.isBlank()) {
                            it.text = phone
                            it.setVisible(true)
                        } else {
                            it.setVisible(false)
                        }
                    }

                viewHolder.categoriesText
                    .let {
                        // No text is set here, so visibility depends on the text the view already
                        // holds as well as on getGeo() being non-null.
                        val categories = location.getGeo()
                        it.setVisible(
                            categories != null
                                    && !it.text.isNullOrBlank()
                        )
                    }

                viewHolder.nameText.text =
                    location.getTitle()

                viewHolder.favouriteIcon
                    .let {
                        it.setVisible(item.showFavouriteIcon)
                    }
            }

            is CategoryDividerViewHolder -> {
                // Divider rows get nothing beyond the cast, which throws if the row is not a
                // LocationCategoryDividerItem.
                getItem(position) as LocationCategoryDividerItem
            }

            is BasketScreen -> {}
        }
    }

    /**
     * Tints and listeners are set once per created holder rather than on every bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        return when (viewType) {
            VIEW_TYPE_LOCATION -> {
                LocationViewHolder(parent)
                    .also { holder ->
                        trackingHelper.applyTextViewTint(holder.nameText)
                        trackingHelper.applyTextViewTint(holder.hoursText)
                        trackingHelper.applyTextViewTint(holder.distanceText)
                        trackingHelper.applyPrimaryTextTint(holder.categoriesText)
                        trackingHelper.applyPrimaryTextTint(holder.addressText)
                        holder.favouriteIcon.imageTintList =
                            ColorStateList.valueOf(trackingHelper.getPalette().accentColor)
                        holder.arrowIcon.imageTintList =
                            ColorStateList.valueOf(trackingHelper.getPalette().accentColor)

                        // The row, the categories label and the address label each report a
                        // different click type; each listener finds the row position at tap time.
                        holder.itemView.setOnClickListener(ItemClickListener(this, holder, PRESSED_NORMAL))
                        holder.itemView.setOnLongClickListener(ItemLongClickListener(this, holder))
                        holder.categoriesText.setOnClickListener(ItemClickListener(this, holder, PRESSED_SECONDARY))
                        holder.addressText.setOnClickListener(ItemClickListener(this, holder, PRESSED_TERTIARY))
                    }
            }

            VIEW_TYPE_CATEGORY_DIVIDER -> {
                CategoryDividerViewHolder(parent)
                    .also {
                        trackingHelper.applySecondaryTextTint(it.categoryText)
                    }
            }

            // The dummy view type gets a BasketScreen holder built from DummyItemInflater.
            VIEW_TYPE_DUMMY -> BasketScreen (
                parent,
                DummyItemInflater
            )

            else -> throw IllegalArgumentException("Unsupported view type $viewType")
        }
    }

    companion object {

        private const val VIEW_TYPE_LOCATION = 0
        private const val VIEW_TYPE_CATEGORY_DIVIDER = 1
        private const val VIEW_TYPE_DUMMY = 2

        /**
         * Matching locations by id lets an updated entry be redrawn in place instead of removed
         * and re-inserted.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Any>() {
            // Locations are the same row when their ids match; other rows when they are equal.
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
                if (oldItem is LocationItem && newItem is LocationItem) oldItem.location.id == newItem.location.id
                else oldItem == newItem

            // Contents compare with equals(), so a row redraws only when its item stops being
            // equal; the lint check on equals over Any is suppressed.
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
        }

        /**
         * Click types for ItemClickListener, which tests only 0 and 1 and treats any other value,
         * such as 2, as the tertiary click.
         */
        private const val PRESSED_NORMAL = 0
        private const val PRESSED_SECONDARY = 1
        private const val PRESSED_TERTIARY = 2

    }

}

/** The row at [position], for the click listeners of its views (without asking the pager for more). */
fun LocationsListAdapter.getItem(position: Int): Any? = peek(position)

/** The rows loaded so far. */
val LocationsListAdapter.currentList: List<Any?> get() = snapshot().items
