/*
 * Predicate over any object; the provided instance accepts only TextInputLayout views.
 */
package app.ui.textinput

import com.google.android.material.textfield.TextInputLayout

internal fun interface TextInputLayoutPredicate : (Any) -> Boolean {
    companion object {
        val DescendantFocusInputLayoutPredicate = TextInputLayoutPredicate { view ->
            view is TextInputLayout
        }
    }
}
