package common

import app.enums.EnumEntryCollection
import app.enums.EnumEntryLists

/**
 * Wraps the constants of one enum class (as given by `Class.enumConstants`) in an
 * [app.enums.EnumEntriesList], without copying them.
 */
fun Array<out Enum<*>>.asEnumEntries(): EnumEntryCollection<*> = EnumEntryLists.of(this)
