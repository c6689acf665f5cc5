package app.ui

/** The day picker pager's handler of a picked value (a day or its page), as its streams call it. */
fun interface DayPickerPagerBase {
    fun invoke(value: Any?)
}
