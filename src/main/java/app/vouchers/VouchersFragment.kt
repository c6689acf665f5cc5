/*
 * Hosts the voucher redemption screen: it gets its VouchersPresenter on attach, builds its views
 * through VouchersBindingInflater, and wires the redeem button to VouchersClickListener kind 0,
 * which calls the presenter's RedeemVoucherUseCase. Its title comes lazily from
 * VouchersFragmentSupplier kind 1 and is read from resources on first access.
 */
package app.vouchers
import app.util2.onTextChanged
import app.util2.onEditorAction

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.BaseFragment
import app.ui.ScreenHost
import app.util2.AppUtils
import com.elnono.tenants.tenantname.databinding.FragmentVouchersBinding

class VouchersFragment : BaseFragment<VouchersFragment, VouchersPresenter, FragmentVouchersBinding>(),
    ScreenHost {

    override val screenHost: ScreenHost
        get() = this

    /**
     * Resolved on the first read of title, which needs the fragment attached so the string can be
     * fetched.
     */
    private val titleLazy = lazy(VouchersFragmentSupplier(this, 1))

    override val title: String
        get() = titleLazy.value as String

    override val screenName = "fragVouchers"

    /** The screen's presenter, from its fragment component. */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        injectOnce { presenter = it.provider45.get() as VouchersPresenter }
    }

    override fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentVouchersBinding = VouchersBindingInflater.inflater

    override fun setupViews() {

        AppUtils.applyBottomInsets(binding.root)

        decorator.run {
            decorateTextView(binding.textView)
            decorateInputLayout(binding.inputLayout)
            decorateEditText(binding.editText)
            decorateButton(binding.button)
        }

        // Supplier kind 0 clicks the redeem button, so the keyboard's editor action redeems
        // exactly as a tap does.
        binding.editText.onEditorAction(VouchersFragmentSupplier(this, 0))
        binding.editText.onTextChanged({ invalidate() })


        binding.button.setOnClickListener(VouchersClickListener(this, 0))
    }

    /** A new code is being typed: the error shown for the previous one goes. */
    fun invalidate() {
        binding.inputLayout.error = null
    }
}
