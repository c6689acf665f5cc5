package app.util2

import android.view.View
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged

/** Shows this view when [isVisible], else removes it from the layout (GONE). */
fun View.setVisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

/** Calls [afterTextChanged] with the new text after every edit of this text view. */
fun TextView.onTextChanged(afterTextChanged: (CharSequence?) -> Unit) {
    doAfterTextChanged { afterTextChanged(it?.toString()) }
}

/** Shows [view] when [isVisible], else removes it from the layout (GONE). */
@JvmName("setViewVisible")
fun setVisible(view: View, isVisible: Boolean) = view.setVisible(isVisible)

/** Runs [action] on every click of this view; its result is ignored. */
fun View.setOnClickAction(action: () -> Any?) {
    setOnClickListener { action() }
}

/** Runs [onAction] when the keyboard's action key is pressed in this field; its result is ignored. */
fun android.widget.EditText.onEditorAction(onAction: () -> Any?) {
    setOnEditorActionListener { _, _, _ ->
        onAction()
        true
    }
}

/** Whether [view] is shown (VISIBLE). */
fun isVisible(view: View): Boolean = view.visibility == View.VISIBLE
