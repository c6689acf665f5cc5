package app.enums

/**
 * The entries of one enum class, in declaration order, as a read-only list.
 */
interface EnumEntryCollection<E : Enum<E>> : List<E>
