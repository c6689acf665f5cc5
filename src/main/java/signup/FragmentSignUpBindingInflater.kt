/*
 * Inflates fragment_sign_up into its view binding, shaped as an (inflater, container, attach)
 * function so it can be passed as a binding factory; the companion holds one shared instance.
 */
package signup

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnono.tenants.tenantname.R
import databinding.FragmentSignUpBinding

class FragmentSignUpBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentSignUpBinding {
    override operator fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentSignUpBinding {
        return FragmentSignUpBinding.bind(
            inflater.inflate(R.layout.fragment_sign_up, container, false).apply {
                if (attachToParent) {
                    container!!.addView(this)
                }
            }
        )
    }

    companion object {
        val BINDING_INFLATOR = FragmentSignUpBindingInflater()
    }
}
