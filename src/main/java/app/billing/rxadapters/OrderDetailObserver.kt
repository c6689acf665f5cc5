/*
 * Renders view-model output into OrderDetailFragment's views, with the index picking which stream
 * event an instance handles. The error indexes all call showError, each as retryable except index
 * 6. Indexes 3 and 5 submit lists to the fragment's lazy adapters, 8 shows or hides the loading
 * dialog and 9 sets the receipt button's visibility. Index 1 fills the cover image and title from
 * a Location. The fallback fills the order header: date, table and time-slot text, and the
 * subtitle.
 */
package app.billing.rxadapters

import adapters.ItemsAdapter
import app.placeholder.Placeholder
import app.util2.setVisible
import com.dorvono.peppersdk.model.locations.Location
import com.dorvono.peppersdk.model.order.OrderV4
import common.format
import images.loadImage
import java.text.DateFormat
import java.util.GregorianCalendar
import java.util.Locale

// Subscription callbacks for OrderDetailFragment, selected by caseIndex.
class OrderDetailObserver(
    val fragment: OrderDetailFragment,
    val caseIndex: Int
) : (Any?) -> Unit {

    override operator fun invoke(arg: Any?) {
        when (caseIndex) {
            0 -> {
                val error = arg as Throwable
                fragment.showError(true, error)
            }
            1 -> {
                val location = arg as Location
                val q = fragment.binding
                val imageUrl = location.getMainImageUrl()
                val ivOrderDetailMessageIcon = q.ivRestaurantCover
                // A null or blank URL sets the fallback mipmap directly; otherwise the same mipmap
                // serves as the placeholder while the image loads.
                if (imageUrl != null && !imageUrl.isBlank()) {
                    ivOrderDetailMessageIcon.loadImage(
                        location.getMainImageUrl(),
                        placeholder = fragment.resourceManager.getMipmapByName("alert_background")
                    )
                } else {
                    ivOrderDetailMessageIcon.setImageDrawable(
                        fragment.resourceManager.getMipmapByName("alert_background")
                    )
                }
                val tvOrderDetailMessageTitle = q
                    .tvOrderDetailMessageTitle
                // The title view is made visible only once a location arrives.
                tvOrderDetailMessageTitle.setVisible(true)
                tvOrderDetailMessageTitle.setText(location.getTitle())
            }
            2 -> {
                val error = arg as Throwable
                fragment.showError(true, error)
            }
            3 -> {
                // Each emission replaces the adapter's whole list.
                val items = arg as List<Any?>
                (fragment.itemsAdapter.value as ItemsAdapter).submitList(items)
            }
            4 -> {
                val error = arg as Throwable
                fragment.showError(true, error)
            }
            5 -> {
                val items = arg as List<Any?>
                (fragment.totalsAdapter.value as ItemsAdapter).submitList(items)
            }
            6 -> {
                val error = arg as Throwable
                fragment.showError(false, error)
            }
            7 -> {
                val error = arg as Throwable
                fragment.showError(true, error)
            }
            8 -> {
                val loading = arg as Boolean?
                if (loading == true) {
                    fragment.loadingDialog?.show()
                } else {
                    fragment.loadingDialog?.dismiss()
                }
            }
            9 -> {
                val visible = arg as Boolean
                fragment.binding.resendReceiptBtn.setVisible(visible)
            }
            10 -> {
                val error = arg as Throwable
                fragment.showError(true, error)
            }
            else -> {
                val order = arg as OrderV4
                val q = fragment.binding
                // An order without a creation time throws NullPointerException here.
                val date = order.getCreatedAt()!!
                val calendar = GregorianCalendar()
                calendar.setTime(date)
                // Long date with short time in the device's default locale.
                val dtf = DateFormat
                    .getDateTimeInstance(
                        DateFormat.LONG, DateFormat.SHORT,
                        Locale.getDefault()
                    )
                val formattedDate = dtf.format(date)
                q
                    .tvOrderDetailDate
                    .setText(formattedDate)
                val tableWithSeats = order.getDeliveryLocation()
                val slot = order.getOrderTimeSlot()
                // Shown when either a delivery location or a time slot exists, hidden when both
                // are null.
                fragment.binding.tvOrderDetailTableNumber.setVisible(tableWithSeats != null || slot != null)
                val locationInfo = fragment.binding.tvOrderDetailTableNumber
                val sb = StringBuilder()
                if (tableWithSeats != null) {
                    sb.append(
                        fragment.getString(
                            2131886929,
                            Placeholder(
                                "tableNumber",
                                tableWithSeats.toString()
                            )
                        )
                    )
                }
                if (slot != null) {
                    // The newline is added only after table text, so an order with both shows two
                    // lines and a slot alone shows one.
                    if (!sb.isBlank()) {
                        sb
                            .append("\n")
                    }
                    sb.append(
                        fragment.getString(
                            2131886928,
                            Placeholder(
                                "startTime",
                                format(slot.getStart(), false).toString()
                            ),
                            Placeholder(
                                "endTime",
                                format(slot.getEnd(), false).toString()
                            )
                        )
                    )
                }
                locationInfo.setText(sb.toString())
                val title = fragment.getString(
                    2131887174, Placeholder(
                        "orderNumber",
                        order.getId().toString()
                    )
                )
                // The subtitle changes before attachToActivity is called.
                fragment.subtitle = title
                fragment.attachToActivity()
            }
        }
    }
}
