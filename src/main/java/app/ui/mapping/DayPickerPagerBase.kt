package app.ui.mapping

/** Base of the mappers of pagers, recorded as view groups whose pages are the children. */
abstract class DayPickerPagerBase : ViewGroupMapper()
