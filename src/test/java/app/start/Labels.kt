package app.start

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.android.material.textfield.TextInputLayout

/** The controls shown under [root] that carry no word: buttons without text, input fields without a hint. */
fun unlabelled(root: View): List<View> = when {
    !root.isShown -> emptyList()
    root is Button && root.text.isNullOrBlank() -> listOf(root)
    root is TextInputLayout && root.hint.isNullOrBlank() -> listOf(root)
    root is ViewGroup -> (0 until root.childCount).flatMap { unlabelled(root.getChildAt(it)) }
    else -> emptyList()
}
