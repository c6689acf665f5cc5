package reflection

/**
 * The value of the field [name] declared on this object's class or one of its superclasses, made
 * accessible first; null when the field holds null or a value of another type.
 *
 * @throws NoSuchFieldException when no class in the hierarchy declares the field.
 */
inline fun <reified T> Any.reflectionField(name: String): T? {
    var type: Class<*>? = javaClass
    while (type != null) {
        val field = try {
            type.getDeclaredField(name)
        } catch (e: NoSuchFieldException) {
            type = type.superclass
            continue
        }
        field.isAccessible = true
        return field.get(this) as? T
    }
    throw NoSuchFieldException(name)
}
