/*
 * Inflates the recent-order sheet's view binding for a base that asks for a BindingInflater, and
 * GallaNixFragment returns the shared INFLATOR from createBindingInflater.
 */
package app.gallanix

import android.view.LayoutInflater
import android.view.ViewGroup
import binding.BindingInflater
import com.elnono.tenants.tenantname.databinding.FragmentGallaNixBinding

class GallaNixBindingInflater : BindingInflater<FragmentGallaNixBinding> {
    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentGallaNixBinding =
        FragmentGallaNixBinding.inflate(layoutInflater, parent, attachToParent)

    companion object {
        // One instance is shared because invoke keeps no state.
        val INFLATOR = GallaNixBindingInflater()
    }
}
