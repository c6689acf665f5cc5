/*
 * Supplies values on demand: kind 0 builds a BillMainView over a new empty LinkedHashMap on each
 * call, and any other kind returns null. The two shared companion instances cover both kinds.
 */
package app.ui.util

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import java.util.LinkedHashMap

/** Zero-argument factory whose result is chosen by [kind]. */
class LinkedMapSupplier(arity: Int, @JvmField val kind: Int) :
    Lambda<Any?>(arity), Function0<Any?> {

    companion object {
        @JvmField
        val mapFactory = LinkedMapSupplier(0, 0)

        @JvmField
        val nullFactory = LinkedMapSupplier(0, 1)
    }

    override fun invoke(): Any? = when (kind) {
        0 -> BillMainView(LinkedHashMap<Any?, Any?>())
        else -> null
    }
}
