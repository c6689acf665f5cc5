/*
 * A checkable PepperButton whose checked state changes only from code, showing checkedText with a
 * filled star when checked and uncheckedText without an icon otherwise.
 */
package com.elnono.tenants.tenantname.ui.customViews

import android.content.Context
import android.util.AttributeSet
import com.elnono.base.ui.custom_views.PepperButton
import com.elnono.tenants.tenantname.R

class StaredButton constructor(
        context: Context,
        attrs: AttributeSet?
) : PepperButton(context, attrs) {

    var checkedText: String? = null
    var uncheckedText: String? = null

    init {
        isCheckable = true
        // Clicks do not toggle the state; callers use setChecked or setStar.
        isToggleCheckedStateOnClick = false
    }

    override fun setChecked(checked: Boolean) {
        // Text and icon change only when the state flips, so assigning checkedText or
        // uncheckedText later shows nothing until the next change.
        if (isChecked != checked) {
            super.setChecked(checked)
            if (checked) {
                text = checkedText
                setIconResource(R.drawable.ic_star_fill)
            } else {
                text = uncheckedText
                icon = null
            }
        }
    }

    fun setStar(star: Boolean) {
        setChecked(star)
    }
}
