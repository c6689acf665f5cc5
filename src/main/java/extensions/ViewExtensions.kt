package extensions

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

/** The child views of this group, in drawing order, as a list. */
fun ViewGroup.childrenList(): List<View> = children.toList()

/** Whether this view is shown (VISIBLE). */
fun View.isDisplayed(): Boolean = visibility == View.VISIBLE

/** Runs [action] when the keyboard's Done key is pressed in this field, and consumes that press. */
fun android.widget.EditText.onImeDone(action: () -> Any?) {
    setOnEditorActionListener { _, actionId, _ ->
        if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_DONE) {
            action()
            true
        } else {
            false
        }
    }
}
