package parsing

/** The block kinds that markdown parsing knows by default, and the parser factory of each. */
object BlockParserRegistry {
    @JvmField
    val coreTypes: Set<Class<*>> = emptySet()

    @JvmField
    val factoriesByType: Map<Class<*>, Any> = emptyMap()
}
