package util

/** This list, or null when it is null or empty; e.g. an order line without modifiers sends none. */
fun <T> List<T>?.nullIfEmpty(): List<T>? = this?.takeIf { it.isNotEmpty() }
