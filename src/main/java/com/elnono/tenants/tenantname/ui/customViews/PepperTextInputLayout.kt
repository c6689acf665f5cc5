/*
 * Fills the layout's hint from two XML attributes read through AttrIds.HintAttrs, at index 0 and
 * then index 1, so a value at index 1 overrides one at index 0.
 */
package com.elnono.tenants.tenantname.ui.customViews

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout
import attrs.AttrIds

class PepperTextInputLayout constructor(context: Context, attrs: AttributeSet?) :
        TextInputLayout(context, attrs) {

    private var hintInitialized = false

    init {
        if (!hintInitialized) {
            hintInitialized = true
            attrs?.let {
                context.obtainStyledAttributes(attrs, AttrIds.HintAttrs, 0, 0)?.let { typedArray ->
                    val hasHint = typedArray.getResourceId(0, -1)
                    if (hasHint != -1) {
                        this.hint = context.getString(hasHint)
                    } else if (typedArray.hasValue(0)) {
                        this.hint = typedArray.getText(0)
                    }

                    val hasTypedHint = typedArray.getResourceId(1, -1)
                    if (hasTypedHint != -1) {
                        this.hint = context.getString(hasTypedHint)
                    } else if (typedArray.hasValue(1)) {
                        this.hint = typedArray.getText(1)
                    }
                    typedArray.recycle()
                }
            }
        }
    }
}
