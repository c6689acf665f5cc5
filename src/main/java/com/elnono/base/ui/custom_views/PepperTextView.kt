/*
 * An AppCompatTextView that uses the platform textViewStyle as its default style. It sets its text
 * from the first attribute of the pepperTextView styleable, either by resolving a string resource
 * through the context or by using the literal value.
 */
package com.elnono.base.ui.custom_views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.elnono.tenants.tenantname.R

@SuppressLint("ViewConstructor", "CustomViewStyleable")
open class PepperTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(
    context,
    attrs,
    android.R.attr.textViewStyle
) {

    private var initialized: Boolean = false

    init {
        if (!initialized) {
            initialized = true

            attrs?.let {
                val typedArray =
                    context.obtainStyledAttributes(it, R.styleable.pepperTextView)
                if (typedArray != null) {
                    val resourceId = typedArray.getResourceId(0, -1)
                    if (resourceId != -1)
                        // getString returns a plain String, so any styled spans in the resource
                        // are dropped; typedArray.getText in the other branch keeps them.
                        setText(context.getString(resourceId))
                    else if (typedArray.hasValue(0))
                        text = typedArray.getText(0)
                    typedArray.recycle()
                }
            }
        }
    }
}
