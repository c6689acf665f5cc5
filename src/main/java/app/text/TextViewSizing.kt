package app.text

import android.widget.TextView
import androidx.core.widget.TextViewCompat

/** Text size helpers for views built in code. */
object TextViewSizing {

    /** Lets [view]'s text shrink from [maxSize] down to [minSize], in whole steps of [unit]. */
    @JvmStatic
    fun setAutoSizeUniform(view: TextView, minSize: Int, maxSize: Int, unit: Int) {
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(view, minSize, maxSize, 1, unit)
    }
}
