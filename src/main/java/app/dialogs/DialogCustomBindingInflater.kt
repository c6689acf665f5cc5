/*
 * Supplies the inflating function that CustomDialogFragment's bindingInflater returns: one shared
 * instance whose invoke inflates DialogCustomBinding; the constructor's arguments are neither
 * stored nor read by invoke.
 */
package app.dialogs

import binding.DialogCustomBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import binding.BindingInflater
import kotlin.jvm.internal.FunctionReferenceImpl

class DialogCustomBindingInflater(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    BindingInflater<DialogCustomBinding> {

    /**
     * p3 goes straight to the binding's inflate, where true attaches the inflated root to p2.
     */
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): DialogCustomBinding {
        return DialogCustomBinding.inflate(p1, p2, p3)
    }

    companion object {
        @JvmField
        val inflateFunction = DialogCustomBindingInflater(
            3,
            DialogCustomBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/elnono/tenants/tenantname/databinding/DialogCustomBinding;",
            0
        )
    }
}
