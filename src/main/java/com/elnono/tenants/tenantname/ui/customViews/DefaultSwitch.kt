package com.elnono.tenants.tenantname.ui.customViews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/** The app's switch, used for the sign-up agreements; screens tint it with the tenant's colours. */
open class DefaultSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.switchStyle,
) : SwitchCompat(context, attrs, defStyleAttr)
