package app.util2

/** [value], or null when it is null or blank; the top-level form of [AppUtils.nullIfBlank]. */
fun nullIfBlank(value: String?): String? = AppUtils.nullIfBlank(value)
