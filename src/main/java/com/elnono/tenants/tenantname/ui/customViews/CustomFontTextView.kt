package com.elnono.tenants.tenantname.ui.customViews

import android.content.Context
import android.util.AttributeSet
import app.checkout.bill.TypefaceProvider
import com.elnono.base.ui.custom_views.PepperTextView

/** Text view drawn in the tenant's custom font, for titles and other branded text. */
open class CustomFontTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : PepperTextView(context, attrs) {

    init {
        typeface = TypefaceProvider.getCustomFont(context)
    }
}
