package app.keys

/** Stands in as the qualifier of keys that have none (see [TypedKey.of]). */
@Retention(AnnotationRetention.RUNTIME)
annotation class EmptyScreen
