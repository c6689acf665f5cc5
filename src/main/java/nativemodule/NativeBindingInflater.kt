package nativemodule

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.databinding.FragmentNativeBinding

/**
 * Inflater for FragmentNativeBinding which is used in NativeFragment.
 */
object NativeBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentNativeBinding {

    /** create FragmentNativeBinding, if [attachToParent] == true then it will be attached to [parent] */
    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentNativeBinding {
        // attachToRoot is false: parent only supplies layout params, and adding is done explicitly
        // below.
        val view = layoutInflater.inflate(
            R.layout.fragment_native,
            parent,
            false
        )

        // Passing attachToParent = true with a null parent throws NullPointerException.
        if (attachToParent) parent!!.addView(view)

        return create(view)
    }

    /** create FragmentNativeBinding from view, failing when a required child view is missing */
    private fun create(view: View): FragmentNativeBinding {
        return FragmentNativeBinding.bind(view)
    }
}
