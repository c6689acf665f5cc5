package app.util2

import android.view.View

/** True when this view is shown (VISIBLE); INVISIBLE and GONE both count as hidden. */
fun View.isVisible(): Boolean = visibility == View.VISIBLE

/** Shows this view when [isVisible], hides it (GONE) otherwise. */
fun View.visible(isVisible: Boolean) = setVisible(isVisible)
