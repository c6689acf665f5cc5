package app.passwordreset

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import app.billing.rxadapters.OrderDetailFragment

/**
 * Button of an error dialog. Type 1 belongs to the order detail screen: a retryable error loads
 * the order again, any other closes the screen.
 */
class RetryClickListener(
    private val isRetryable: Boolean,
    private val fragment: Fragment,
    private val type: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        when (type) {
            1 -> if (isRetryable) {
                (fragment as OrderDetailFragment).setUpView()
            } else {
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            else -> throw IllegalArgumentException("Unknown retry action $type")
        }
    }
}
