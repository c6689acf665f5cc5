/*
 * Receives the loaded flag image for PhoneCountryController and shows it as the start icon of the
 * phone field. It frames the image, tints it from the field's text color, and puts the picker
 * click back each time a drawable arrives.
 */
package app.ui3

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import colors.ColorFilters
import com.google.android.material.textfield.TextInputLayout
import drawables.FramedDrawable
import targets.DrawableTarget

class StartIconHelper(
    val inputLayout: TextInputLayout,
    val countryController: PhoneCountryController,
) : DrawableTarget() {

    val startIconLayout = inputLayout

    override fun currentDrawable(): Drawable? {
        return startIconLayout.startIconDrawable
    }

    override fun applyDrawable(drawable: Drawable?) {
        // A null drawable is not framed, so passing null clears the start icon.
        val drawableWithPadding = drawable?.let { d ->
            val context = inputLayout.context
            FramedDrawable(context, inputLayout.context.getDrawable(2131165416)!!, d).apply {
                val editText = inputLayout.editText
                setColorFilter(
                    ColorFilters.tint(
                        editText?.currentTextColor ?: Color.BLACK,
                        10
                    )
                )
            }
        }
        startIconLayout.setStartIconDrawable(drawableWithPadding)
        // The icon's click handler is set again on every delivery with tag 2, sharing the
        // controller's iconClickListener.
        startIconLayout.setStartIconOnClickListener(ClickHandler(countryController.iconClickListener, 2))
        return
    }

    override fun targetView(): View {
        return startIconLayout
    }
}
