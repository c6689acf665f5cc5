package dialoglambdas

import androidx.fragment.app.DialogFragment
import io.reactivex.functions.Cancellable

/**
 * Closes [dialog] when the stream that showed it is disposed, so a prompt never outlives its
 * subscriber. [kind] names the call site.
 */
class DialogDisposer(private val dialog: DialogFragment, private val kind: Int) : Cancellable {
    override fun cancel() {
        dialog.dismissAllowingStateLoss()
    }
}
