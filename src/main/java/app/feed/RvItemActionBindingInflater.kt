/*
 * Inflates the action row layout into its generated view binding for ActionItemViewHolder. invoke
 * passes the layout inflater, optional parent and attach flag straight to
 * RvItemActionBinding.inflate. INFLATER is the shared instance the holder hands to its base class.
 */
package app.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnono.tenants.tenantname.databinding.RvItemActionBinding
import binding.BindingInflater
import kotlin.jvm.internal.FunctionReferenceImpl

class RvItemActionBindingInflater(arity: Int, owner: Class<*>?, name: String?, signature: String?, flags: Int) :
    BindingInflater<RvItemActionBinding> {
    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RvItemActionBinding {
        return RvItemActionBinding.inflate(layoutInflater, parent, attachToParent)
    }

    companion object {
        @JvmField
        val INFLATER = RvItemActionBindingInflater(
            3,
            RvItemActionBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/elnono/tenants/tenantname/databinding/RvItemActionBinding;",
            0
        )
    }
}
