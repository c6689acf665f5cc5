package hooks

/** Something that can be told to begin its work. */
interface Startable {
    fun start()
}
