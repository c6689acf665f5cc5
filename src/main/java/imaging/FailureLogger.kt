package imaging

import com.google.android.gms.tasks.OnFailureListener
import timber.log.Timber

/** Failure listeners of Play services tasks whose failure is only logged, by [kind]. */
class FailureLogger(val kind: Int) : OnFailureListener {

    override fun onFailure(e: Exception) {
        when (kind) {
            // The phone number hint could not be requested; the field is simply left as typed.
            7 -> Timber.w(e, "Phone number hint request failed")
        }
    }
}
