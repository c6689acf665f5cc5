package app.ui.mapping

import android.widget.AutoCompleteTextView

/** Maps auto-complete text fields, which are recorded as the edit texts they are. */
open class AbsListBase : EditTextBase() {
    override fun getViewClass(): Class<*>? = AutoCompleteTextView::class.java
}
