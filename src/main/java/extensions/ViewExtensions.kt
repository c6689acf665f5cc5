package extensions

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

/** The child views of this group, in drawing order, as a list. */
fun ViewGroup.childrenList(): List<View> = children.toList()

/** Whether this view is shown (VISIBLE). */
fun View.isDisplayed(): Boolean = visibility == View.VISIBLE
