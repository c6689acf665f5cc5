package com.elnono.secretdj.ui.custom_views

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.MediaController

/**
 * The song preview's player controls, shown in place in the screen's layout. The platform's
 * MediaController is made for a floating window of its own; inflated from a layout it has none, and
 * from Android 13 on its show() registers a back callback on that missing window and fails. In
 * place, showing the controls is making them visible.
 */
class InlineMediaController(context: Context, attrs: AttributeSet?) : MediaController(context, attrs) {

    override fun show(timeout: Int) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) super.show(timeout) else visibility = VISIBLE
    }
}
