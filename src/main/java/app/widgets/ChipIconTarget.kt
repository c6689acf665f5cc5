package app.widgets

import android.graphics.drawable.Drawable
import com.google.android.material.chip.Chip

/**
 * Image target that shows what is loaded as [chip]'s icon: the placeholder while loading, then the
 * image, or the error drawable (none clears the icon) when the load fails.
 */
class ChipIconTarget(private val chip: Chip) : coil.target.Target {

    override fun onStart(placeholder: Drawable?) {
        chip.chipIcon = placeholder
    }

    override fun onSuccess(result: Drawable) {
        chip.chipIcon = result
    }

    override fun onError(error: Drawable?) {
        chip.chipIcon = error
    }
}
