package com.elnono.tenants.tenantname.ui.customViews

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/**
 * A NumberPicker that can be laid out from XML with the app's styles; the picker itself is not
 * editable by keyboard, so values are only chosen by scrolling.
 */
class ExtendedNumberPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NumberPicker(context, attrs, defStyleAttr) {

    init {
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
    }
}
