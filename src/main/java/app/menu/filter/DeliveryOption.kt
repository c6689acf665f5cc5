package app.menu.filter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Calendar

/**
 * When an order is wanted: a time slot from [start] to [end] (kind 0), or one of the special
 * options below, which carry the time they were created at and are told apart by [kind].
 */
@Parcelize
data class DeliveryOption(val start: Calendar, val end: Calendar, val kind: Int) : Parcelable {

    /** When the order is wanted: the start of the slot (for a special option, when it was made). */
    val time: Calendar
        get() = start

    /** When the slot begins: [start]. */
    val from: Calendar
        get() = start

    /** When the slot ends: [end]. */
    val until: Calendar
        get() = end

    companion object {
        /** As soon as the order can be prepared. */
        @JvmField
        val ASAP = special(1)

        /** Right away, at the table or counter. */
        @JvmField
        val NOW = special(2)

        /** The location takes no orders at the moment. */
        @JvmField
        val UNAVAILABLE = special(3)

        /** No slot is sent with the order. */
        @JvmField
        val NONE = special(4)

        /**
         * The picker's entry for the pre-order window, which has no time range of its own: the
         * [ASAP] option, which the slot list starts with and which pairs with today on the dates.
         */
        @JvmField
        val PLACEHOLDER = ASAP

        private fun special(kind: Int): DeliveryOption {
            val now = Calendar.getInstance()
            return DeliveryOption(now, now, kind)
        }
    }
}
