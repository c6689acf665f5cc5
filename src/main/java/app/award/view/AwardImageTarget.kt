/*
 * A Coil target that turns load start and success for an AwardStampView into actions on its
 * imageEvents stream; load errors are ignored.
 */
package app.award.view

import android.graphics.drawable.Drawable
import coil.target.ViewTarget

class AwardImageTarget(override val view: AwardStampView) : ViewTarget<AwardStampView> {
    override fun onStart(placeholder: Drawable?) {
        view.imageEvents.onNext { view.showLoading() }
    }

    override fun onSuccess(result: Drawable) {
        view.imageEvents.onNext { it.showImage(result) }
    }

    override fun onError(error: Drawable?) {}
}
