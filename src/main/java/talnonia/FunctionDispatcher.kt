/*
 * Packs six unrelated one-argument functions into one Function1, with classTag fixed at
 * construction choosing which one runs. Each call casts p1 to the type its tag expects, so a wrong
 * argument throws ClassCastException here. The cast to P2 is unchecked, so a wrong P2 only fails
 * where the caller uses the result.
 */
package talnonia

import com.dorvono.peppersdk.model.order.OrderV4
import common.ValueHolder
import app.menu.PostponedProductRecommendation

class FunctionDispatcher<P1, P2>(private val classTag: Int) :
    Function1<P1, P2> {

    override fun invoke(p1: P1): P2 {

        return when (classTag) {
            // True only when p1 is exactly 0.
            0  -> {
                @Suppress("UNCHECKED_CAST")
                (p1 as Int == 0) as P2
            }

            1 -> {
                // printStackTrace returns Unit, so P2 receives Unit.
                @Suppress("UNCHECKED_CAST")
                (p1 as Throwable).printStackTrace() as P2
            }

            2 -> {
                @Suppress("UNCHECKED_CAST")
                (p1 as OrderV4).getLocationId() as P2
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                (p1 as Throwable).printStackTrace() as P2
            }
            4 -> {
                // Inverts used: an unused recommendation yields true.
                @Suppress("UNCHECKED_CAST")
                (!(p1 as PostponedProductRecommendation).used) as P2
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                ((p1 as ValueHolder<*>).value != null) as P2
            }
            else -> throw IllegalArgumentException("Unknown class tag $classTag")
        }
    }
}
