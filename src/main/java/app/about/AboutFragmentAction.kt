package app.about

/** One step of the About screen's streams: takes the value the stream gives and returns its result. */
fun interface AboutFragmentAction {
    fun invoke(value: Any?): Any?
}
