/*
 * A MaterialButton with no top or bottom inset that takes its text from the first attribute of the
 * pepperButton styleable. That attribute can hold a string resource or literal text.
 */
package com.elnono.base.ui.custom_views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import com.elnono.tenants.tenantname.R

@SuppressLint("ViewConstructor", "CustomViewStyleable")
open class PepperButton(context: Context, attrs: AttributeSet?) : MaterialButton(context, attrs) {

    private var initialized: Boolean = false

    init {
        if (!initialized) {
            initialized = true

            // Strip the default insets that Material's styles inject.
            insetTop = 0
            insetBottom = 0

            attrs?.let {
                val typedArray = context.obtainStyledAttributes(it, R.styleable.pepperButton)
                if (typedArray != null) {
                    // Index 0 is the styleable's first attribute. The value -1 means it is not a
                    // resource reference, so a literal string falls through to the hasValue
                    // branch.
                    val resourceId = typedArray.getResourceId(0, -1)
                    if (resourceId != -1)
                        setText(resourceId)
                    else if (typedArray.hasValue(0))
                        text = typedArray.getText(0)
                    // The TypedArray goes back to the system pool here and must not be read after
                    // this call.
                    typedArray.recycle()
                }
            }
        }
    }

}
