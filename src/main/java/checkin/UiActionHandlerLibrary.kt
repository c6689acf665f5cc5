package checkin

import android.content.Context
import android.media.Image
import com.stripe.android.camera.framework.image.NV21ImageKt

/**
 * Library kinds of the UiActionHandler lambda group: Stripe camera-core's NV21 image helpers,
 * which R8 merged into the app's UiActionHandler. camera-core carries its own copies; the app's
 * kinds are in UiActionHandler.kt. Left out of the build.
 */
class UiActionHandlerLibrary(val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            4 -> NV21ImageKt.b(p1 as Context)
            5 -> NV21ImageKt.a(p1 as Image.Plane)
            6 -> NV21ImageKt.c(p1 as Image.Plane)
            else -> throw IllegalArgumentException("caseIndex $caseIndex is in UiActionHandler.kt")
        }
    }
}
