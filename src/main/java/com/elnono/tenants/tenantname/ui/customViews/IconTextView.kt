package com.elnono.tenants.tenantname.ui.customViews

import android.content.Context
import android.util.AttributeSet

/** Heading text of an action row, drawn in the tenant font and tinted by the row's adapter. */
class IconTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CustomFontTextView(context, attrs)
