package app.ime.locale

import androidx.compose.ui.text.input.ImeAction
import kotlin.jvm.internal.Lambda

class UnitFunction(arity: Int, @JvmField val ignoredClassId: Int) : Function1<Any?, Unit>,


    Lambda<Unit>(
    arity
) {
    companion object {
        @JvmField
        val LONG_IGNORER = UnitFunction(
            arity = 1,
            ignoredClassId = 0
        )
        @JvmField
        val LIST_IGNORER = UnitFunction(
            arity = 1,
            ignoredClassId = 1
        )
        @JvmField
        val LOCALE_IGNORER = UnitFunction(
            arity = 1,
            ignoredClassId = 2
        )
    }

    /**
     * Only casts its argument and returns Unit. Id 0 accepts any Number, and ids other than 0 and
     * 1 expect ImeAction. A wrong type throws ClassCastException.
     */
    override fun invoke(p0: Any?) {
        when (ignoredClassId) {
            0 -> (p0 as Number).toLong()

            1 -> p0 as List<*>
            else -> (p0 as ImeAction).value
        }
    }
}
