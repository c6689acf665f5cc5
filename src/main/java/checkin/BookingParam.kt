package checkin

/**
 * Placeholders of a booking URL template, each replaced by the location's booking id of that
 * kind.
 *
 * @property value the placeholder text as it appears in the template.
 */
enum class BookingParam(val value: String) {
    BOOKTABLEID("{{bookTableId}}"),
    BOOKROOMID("{{bookRoomId}}"),
}
