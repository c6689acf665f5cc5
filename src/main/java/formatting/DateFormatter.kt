package formatting

import android.content.res.Resources
import android.text.format.DateUtils
import androidx.core.os.ConfigurationCompat
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Formats dates and times for display in the user's locale. */
object DateFormatter {

    /**
     * The day of [calendar], e.g. "Mon 12 Jun". With [relative], today and tomorrow read as such
     * ("Today", "Tomorrow").
     */
    fun formatDay(calendar: Calendar, resources: Resources, relative: Boolean): String {
        val time = calendar.timeInMillis
        if (relative && isTodayOrTomorrow(calendar)) {
            return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString()
        }
        return SimpleDateFormat("EEE d MMM", locale(resources)).format(calendar.time)
    }

    /** The time of [calendar], e.g. "12:30"; with [relative] the day goes before it ("Today 12:30"). */
    fun formatTime(calendar: Calendar, resources: Resources, relative: Boolean): String {
        val time = DateFormat.getTimeInstance(DateFormat.SHORT, locale(resources)).format(calendar.time)
        return if (relative) "${formatDay(calendar, resources, true)} $time" else time
    }

    /** Start and end time of a slot, e.g. "12:00 - 12:15". */
    fun formatTimeRange(start: Date, end: Date): String {
        val format = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault())
        return "${format.format(start)} - ${format.format(end)}"
    }

    /** The date, e.g. "12 Jun 2024", followed by the time when [withTime]. */
    fun formatDate(date: Date, withTime: Boolean): String {
        val format = if (withTime) {
            DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault())
        } else {
            DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
        }
        return format.format(date)
    }

    /** [formatDate] under the name the confirmation dialogs use. */
    fun format(date: Date, withTime: Boolean): String = formatDate(date, withTime)

    /** Full years from [birthDate] to today. */
    fun ageInYears(birthDate: Calendar): Int {
        val today = Calendar.getInstance()
        var age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR)
        val month = today.get(Calendar.MONTH) - birthDate.get(Calendar.MONTH)
        // One year less while this year's birthday is still ahead.
        if (month < 0 || (month == 0 && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) age--
        return age
    }

    private fun isTodayOrTomorrow(day: Calendar): Boolean {
        val check = Calendar.getInstance()
        repeat(2) {
            if (day.get(Calendar.YEAR) == check.get(Calendar.YEAR) &&
                day.get(Calendar.DAY_OF_YEAR) == check.get(Calendar.DAY_OF_YEAR)
            ) return true
            check.add(Calendar.DAY_OF_YEAR, 1)
        }
        return false
    }

    private fun locale(resources: Resources): Locale =
        ConfigurationCompat.getLocales(resources.configuration)[0] ?: Locale.getDefault()

    /**
     * Starts loading the image at [url] into [imageView] and returns at once. [placeholder] shows
     * until it arrives; [desiredSize] (pixels) decodes it square at that size, otherwise
     * [maxLoadResolution] keeps the image's own size and neither lets Coil fit it to the view.
     * Without [shouldTint] the view's image tint is taken off, so the image keeps its colours.
     */
    fun beginLoadAsync(
        imageView: android.widget.ImageView,
        url: String,
        shouldTint: Boolean = true,
        placeholder: android.graphics.drawable.Drawable? = null,
        desiredSize: Int? = null,
        maxLoadResolution: Boolean = false,
    ): coil.request.Disposable {
        if (!shouldTint) {
            imageView.imageTintList = null
        }
        val request = coil.request.ImageRequest.Builder(imageView.context)
            .data(url)
            .target(imageView)
            .placeholder(placeholder)
        if (desiredSize != null) {
            request.size(desiredSize)
        } else if (maxLoadResolution) {
            request.size(coil.size.Size.ORIGINAL)
        }
        return coil.Coil.imageLoader(imageView.context).enqueue(request.build())
    }
}
