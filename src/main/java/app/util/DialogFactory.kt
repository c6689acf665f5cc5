package app.util

import analytics.summarize
import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import com.dorvono.peppersdk.model.order.OrderV4
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

/** Builds the app's dialogs and map markers, plus small helpers shared by screens. */
object DialogFactory {

    /** Read on every access by the debug settings; switched on by the debug tools. */
    @JvmStatic
    var debugEnabled: Boolean = false

    /**
     * A dialog of [type]; [title] and [message] override the type's texts when given, and
     * [imageUrl] adds an image above them.
     */
    @JvmStatic
    fun createDialog(type: DialogType, imageUrl: String?, title: CharSequence?, message: CharSequence?): CustomDialogFragment =
        CustomDialogFragment().apply {
            arguments = bundleOf(
                "dialogType" to type,
                "dialogImageUrl" to imageUrl,
                "dialogTitle" to title,
                "dialogText" to message,
            )
        }

    /** [createDialog] under the names its callers use. */
    @JvmStatic
    fun create(type: DialogType, imageUrl: String?, title: CharSequence?, message: CharSequence?): CustomDialogFragment =
        createDialog(type, imageUrl, title, message)

    @JvmStatic
    fun newInstance(type: DialogType, imageUrl: String?, title: CharSequence?, message: CharSequence?): CustomDialogFragment =
        createDialog(type, imageUrl, title, message)

    @JvmStatic
    fun buildDialog(type: DialogType, imageUrl: String?, title: CharSequence?, message: CharSequence?): CustomDialogFragment =
        createDialog(type, imageUrl, title, message)

    @JvmStatic
    fun open(type: DialogType, imageUrl: String?, title: CharSequence?, message: CharSequence?): CustomDialogFragment =
        createDialog(type, imageUrl, title, message)

    /** Marker options at the given position, with [icon] or the default pin. */
    @JvmStatic
    fun createMarker(context: Context, icon: BitmapDescriptor?, latitude: Double, longitude: Double): MarkerOptions =
        MarkerOptions()
            .position(LatLng(latitude, longitude))
            .icon(icon ?: BitmapDescriptorFactory.defaultMarker())

    /** Draws the drawable resource, vector ones included, into a bitmap of its intrinsic size. */
    @JvmStatic
    fun loadBitmap(context: Context, @DrawableRes drawableId: Int): Bitmap =
        ContextCompat.getDrawable(context, drawableId)!!.toBitmap()

    /** True when [userId] is one of the order's users who has not left it. */
    @JvmStatic
    fun isOrderOwner(order: OrderV4, userId: String?): Boolean =
        userId != null && order.users.orEmpty().any { it.userId == userId && !it.hasLeft }

    /** True when the order was placed at [locationId]; a null id matches nothing. */
    @JvmStatic
    fun matchesLocation(order: OrderV4?, locationId: String?): Boolean =
        locationId != null && order?.locationId == locationId

    /** Adds [item] at the end of [items]. */
    @JvmStatic
    fun <T> appendItem(item: T, items: MutableList<T>) {
        items.add(item)
    }

    /** Adds [item] at the end of [items] when there is one; a null [item] leaves [items] as it is. */
    @JvmStatic
    @JvmName("appendItemIfPresent")
    fun <T : Any> appendItem(item: T?, items: MutableList<T>) {
        if (item != null) items.add(item)
    }

    /**
     * The value of the field [name] declared by the target's class or one of its superclasses, or
     * null when there is no such field or it can't be read.
     */
    @JvmStatic
    fun readField(target: Any, name: String): Any? {
        var type: Class<*>? = target.javaClass
        while (type != null) {
            try {
                return type.getDeclaredField(name).apply { isAccessible = true }.get(target)
            } catch (e: NoSuchFieldException) {
                type = type.superclass
            } catch (e: Exception) {
                return null
            }
        }
        return null
    }

    /**
     * The analytics summary (currency, value, item bundles) of [items]; null entries are left out,
     * so a list holding only null gives an empty summary.
     */
    @JvmStatic
    fun summarize(items: List<com.dorvono.peppersdk.model.order.OrderV4Item?>, config: app.analytics.TenantConfig): analytics.ItemsSummary =
        items.filterNotNull().summarize(config)

    /**
     * Logs that a product was opened to be added: the analytics "view_item" event for [item] (the
     * product as one basket item), with its currency and value. A product that can't be ordered
     * ([item] null) is logged with no items and a value of 0.
     */
    @JvmStatic
    fun logViewItem(item: com.dorvono.peppersdk.model.order.OrderV4Item?, config: app.analytics.TenantConfig) {
        val summary = summarize(listOf(item), config)
        app.analytics.AnalyticsTracker.logEvent(
            "view_item",
            "currency" to summary.currency,
            "value" to summary.value,
            "items" to summary.items
        )
    }

    /**
     * A progress dialog titled [titleRes], made by [dialogs] and not shown yet: the request it
     * belongs to shows it when it starts and closes it when it ends. [defaults] are the dialog
     * options the caller asks for, passed on as [app.analytics.DialogHelper.createLoader] takes them.
     */
    @JvmStatic
    fun createProgress(dialogs: app.analytics.DialogHelper, @androidx.annotation.StringRes titleRes: Int, defaults: Int): app.dialog.StatusDialog =
        app.analytics.DialogHelper.createLoader(dialogs, titleRes, defaults)
}
