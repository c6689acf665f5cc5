package attrs

import com.elnono.tenants.tenantname.R

/** Attribute sets read by the app's custom views, in ascending id order as obtainStyledAttributes needs. */
object AttrIds {
    /**
     * The hint of a text input layout: 0 the platform `android:hint`, 1 the app's `pepperText`
     * (a string or a string resource), which wins when both are set.
     */
    @JvmField
    val HintAttrs: IntArray = intArrayOf(android.R.attr.hint, R.attr.pepperText)
}
