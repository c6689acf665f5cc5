package checkin

/**
 * Button of the add-photo prompt shown before check-in, under the name CheckInManager gives it:
 * kind 0 takes a photo with the camera, after asking for its permission; kind 1 picks one from the
 * gallery.
 */
typealias ResumedFragmentBlock = PhotoOptionClickListener
