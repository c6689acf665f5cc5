package targets

import android.graphics.drawable.Drawable
import coil.target.Target

/**
 * A Coil [Target] that hands each stage of a load to a target and then to the caller's callback:
 * the start (with the placeholder) to [startTarget] and [onStart], a failure (with the error
 * drawable) to [errorTarget] and [onError], and the result to [successTarget] and [onSuccess].
 * A null callback is skipped.
 */
class CallbackTarget(
    private val startTarget: Target,
    private val onStart: ((Drawable?) -> Unit)?,
    private val errorTarget: Target,
    private val onError: ((Drawable?) -> Unit)?,
    private val successTarget: Target,
    private val onSuccess: ((Drawable?) -> Unit)?,
) : Target {

    override fun onStart(placeholder: Drawable?) {
        startTarget.onStart(placeholder)
        onStart?.invoke(placeholder)
    }

    override fun onError(error: Drawable?) {
        errorTarget.onError(error)
        onError?.invoke(error)
    }

    override fun onSuccess(result: Drawable) {
        successTarget.onSuccess(result)
        onSuccess?.invoke(result)
    }
}
