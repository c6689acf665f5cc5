package translation

/** Something shown to the user as a text that can be looked up or localized. */
interface Translatable {
    fun getText(): String?
}
