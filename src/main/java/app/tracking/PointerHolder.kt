package app.tracking

/**
 * Tracking data of one view, kept as its tag and shared by the pointer observers paired on it:
 * the index and extra value of the latest tracked input, null until there is one.
 */
class PointerHolder {
    var index: Int? = null
    var extra: Int? = null
}
