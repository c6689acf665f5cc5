package app.core2

import java.lang.reflect.Field

/** Reflective access to a coroutine job's parent handle, for walking up a job's parent chain. */
object LocationSource {

    @JvmField
    val parentField: Field = Class.forName("kotlinx.coroutines.JobSupport")
        .getDeclaredField("_parentHandle\$volatile")
        .apply { isAccessible = true }
}
