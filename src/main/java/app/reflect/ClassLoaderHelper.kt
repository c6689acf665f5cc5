package app.reflect

/** Looks up classes that may be missing at run time, such as optional library views. */
object ClassLoaderHelper {

    /** The class named [name], or null when it can't be found or loaded. */
    @JvmStatic
    fun forNameOrNull(name: String): Class<*>? =
        try {
            Class.forName(name)
        } catch (e: ClassNotFoundException) {
            null
        } catch (e: LinkageError) {
            null
        }
}
