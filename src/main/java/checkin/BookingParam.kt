package checkin

import com.dorvono.peppersdk.model.users.User
/**
 * Placeholders of a booking URL template, each replaced by the location's booking id of that
 * kind.
 *
 * @property value the placeholder text as it appears in the template.
 */
enum class BookingParam(val value: String) {
    BOOKTABLEID("{{bookTableId}}"),
    BOOKROOMID("{{bookRoomId}}"),
    ;

    /** The placeholder text, under the name the template filler uses. */
    val key: String
        get() = value

    /**
     * The value the stored user gives this placeholder. Booking ids belong to a location, not to
     * the user, so the caller has to pass them in; the user gives none.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getValue(user: User?): String? = null

    companion object {
        /** The placeholder written as [text], or null when no placeholder is written that way. */
        @JvmStatic
        fun findKey(text: String): BookingParam? = entries.firstOrNull { it.value == text }
    }
}
