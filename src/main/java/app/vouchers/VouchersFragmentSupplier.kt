package app.vouchers

import com.elnono.tenants.tenantname.R

/**

import com.elnono.tenants.tenantname.R
 * Kind 0 clicks the redeem button and yields Unit; any other kind returns the screen title.
 */
class VouchersFragmentSupplier(private val fragment: VouchersFragment, private val kind : Int) : () -> Any {
    override fun invoke(): Any {
        when(kind){
            0 -> fragment.binding.button.performClick()
            else -> return fragment.getString(R.string.vouchers)
        }
        return Unit
    }
}
