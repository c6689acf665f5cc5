package app.callbacks

import app.checkout.flow.DispatchFunction
import com.stripe.android.analytics.SessionSavedStateHandler
import com.stripe.android.camera.Camera1Adapter
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.withContext
import kotlinx.serialization.PolymorphicSerializer

/**
 * Library cases of the SwitchFunction0 lambda group: kotlinx.serialization's polymorphic
 * descriptor, Stripe's analytics session handler and camera-core Camera1Adapter, and one case of
 * a minified library, which R8 merged into the app's SwitchFunction0. The libraries carry their
 * own copies; the app's cases are in SwitchFunction0.kt. Left out of the build.
 */
class SwitchFunction0Library(
    val caseIndex: Int,
    val target: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? = when (caseIndex) {
        4 -> {
            val target = target as PolymorphicSerializer<*>
            val dispatchFunction = DispatchFunction(3, target)
            // Builds an OPEN polymorphic descriptor. withContext then ties it to baseClass, so
            // descriptors for different base classes are not equal.
            val classDescriptor = buildSerialDescriptor(
                "kotlinx.serialization.Polymorphic",
                PolymorphicKind.OPEN,
                builder = dispatchFunction,
            )
            classDescriptor.withContext(target.baseClass)
        }
        6 -> {
            val target = target as Fe.h_2
            He.P_2.f(target, target.k)
        }
        18 -> {
            val target = target as androidx.lifecycle.r0
            SessionSavedStateHandler.a(target)
        }
        else -> {
            val target = target as Camera1Adapter
            Camera1Adapter.i(target)
        }
    }
}
