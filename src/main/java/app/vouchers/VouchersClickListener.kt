/*
 * Handles clicks on the vouchers screen. Kind 0 redeems the typed code, then leaves the screen
 * once it completes or shows the failure's message in a dialog; any other kind just navigates
 * back.
 */
package app.vouchers

import android.view.View
import app.ui.showDialogWithDefaults

class VouchersClickListener(private val fragment: VouchersFragment, private val kind : Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(kind){
            0 -> {
                val presenter: VouchersPresenter =
                    fragment.presenter as VouchersPresenter
                val voucher: String = fragment.binding.editText.text.toString()
                val disposable = presenter.redeemVoucherUseCase.redeem(voucher)
                    .subscribe(
                        {
                            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                        },
                        { fragment.showDialogWithDefaults(it.message.orEmpty()) }
                    )
                // The subscription is kept in the presenter's disposables rather than dropped.
                presenter.disposables.add(
                    disposable
                )
            }
            else ->  fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

}
