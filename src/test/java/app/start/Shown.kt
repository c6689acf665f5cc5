package app.start

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout

/** What a user meets on a screen: the texts shown, the fields and buttons shown with no word, and what lies outside the window. */
object Shown {
    private fun views(root: View): List<View> = when {
        !root.isShown -> emptyList()
        root is ViewGroup -> listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) }
        else -> listOf(root)
    }

    /** The texts that the views under [root] show. */
    fun texts(root: View): List<String> = views(root).filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * The shown fields with no hint or label, buttons (an icon button's word its description), switches and icons that take a tap with no word, and texts that show a
     * {{placeholder}}, under [root], by their ids.
     */
    fun unlabelled(root: View): List<String> = views(root).filter {
        when (it) {
            is TextInputLayout -> it.isHintEnabled && it.hint.isNullOrBlank() && !labelledAbove(it)
            is Button -> it.text.isNullOrBlank() && it.contentDescription.isNullOrBlank()
            is android.widget.ImageView -> it.isClickable && it.contentDescription.isNullOrBlank()
            is TextView -> "{{" in it.text
            else -> false
        }
    }.map { if (it.id == View.NO_ID) it.toString() else it.resources.getResourceEntryName(it.id) }

    /** Whether the view before [field] in its parent is a shown text, its label. */
    private fun labelledAbove(field: View): Boolean {
        val parent = field.parent as ViewGroup
        val label = parent.getChildAt(parent.indexOfChild(field) - 1) as? TextView
        return label != null && label.isShown && label.text.isNotBlank()
    }

    /** Whether [view] lies whole inside the window: its visible rect, clipped to the window, is the whole view. */
    fun inWindow(view: View): Boolean {
        val shown = Rect()
        val window = Rect()
        return view.getGlobalVisibleRect(shown) && view.rootView.getGlobalVisibleRect(window) &&
            shown.intersect(window) && shown.width() == view.width && shown.height() == view.height
    }

    /** The contrast of [button]'s label, in its colour of the moment, on its fill laid over the screen's white. */
    fun labelContrast(button: com.google.android.material.button.MaterialButton): Double {
        val under = androidx.core.graphics.ColorUtils.compositeColors(
            button.backgroundTintList?.getColorForState(button.drawableState, android.graphics.Color.TRANSPARENT) ?: android.graphics.Color.TRANSPARENT,
            android.graphics.Color.WHITE)
        return androidx.core.graphics.ColorUtils.calculateContrast(androidx.core.graphics.ColorUtils.compositeColors(button.currentTextColor, under), under)
    }

    /** Whether each box of a code input lies whole inside the window. */
    fun boxesInWindow(code: ViewGroup): Boolean =
        (0 until code.childCount).map { code.getChildAt(it) }.filterIsInstance<TextInputLayout>().let { boxes -> boxes.size == 6 && boxes.all(::inWindow) }
}
