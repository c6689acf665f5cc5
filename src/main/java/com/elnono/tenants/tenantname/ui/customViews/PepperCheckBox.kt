package com.elnono.tenants.tenantname.ui.customViews

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.checkbox.MaterialCheckBox

/** The app's check box, for filter and option rows; screens tint it with the tenant's colours. */
open class PepperCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.checkboxStyle,
) : MaterialCheckBox(context, attrs, defStyleAttr)
