package app.fields

import java.lang.reflect.Field

/** Reads of fields looked up once by reflection, such as Compose's internal layout nodes. */
object FieldAccess {
    /** The value of [field] on [target], made accessible first; null when the field holds null. */
    @JvmStatic
    fun read(target: Any, field: Field): Any? {
        if (!field.isAccessible) field.isAccessible = true
        return field.get(target)
    }
}
