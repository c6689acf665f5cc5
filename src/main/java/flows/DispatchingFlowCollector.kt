package flows

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/** Collectors of the sign-up form's checks, by [kind]. */
class DispatchingFlowCollector(val kind: Int, val first: Any?, val second: Any?) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        when (kind) {
            // first: when the repeated password last matched; second: when the password last
            // changed. The first match after each password change is logged with the time it took.
            14 -> {
                val lastCheckedAt = first as Ref.LongRef
                val passwordChangedAt = second as Ref.LongRef
                if (value && lastCheckedAt.element < passwordChangedAt.element) {
                    val now = System.currentTimeMillis()
                    lastCheckedAt.element = now
                    Timber.d("Repeated password confirmed %d ms after the password changed", now - passwordChangedAt.element)
                }
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
