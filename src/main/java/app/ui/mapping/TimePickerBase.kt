package app.ui.mapping

/** Base of the mappers of the time picker's inner views, recorded as view groups. */
abstract class TimePickerBase : ViewGroupMapper()
