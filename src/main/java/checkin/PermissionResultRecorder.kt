package checkin

import androidx.core.app.ActivityCompat
import io.reactivex.functions.Consumer

/**
 * Runs once the system prompt answered: a permission that was denied while the system would still
 * show a rationale for it is marked in [PermissionRequester.preferences], so a later denial without
 * rationale reads as a lasting one.
 */
class PermissionResultRecorder(
    val kind: Int,
    val owner: PermissionRequester,
    val permissions: Set<String>,
) : Consumer<Any?> {

    override fun accept(result: Any?) {
        val denied = permissions.filter {
            !owner.isGranted(it) && ActivityCompat.shouldShowRequestPermissionRationale(owner.activity, it)
        }
        if (denied.isEmpty()) return
        owner.preferences.edit().apply {
            denied.forEach { putBoolean(it, true) }
            apply()
        }
    }
}
