package tips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.barcode.dialogs.DefaultTipAmountBindingInflater
import app.preferences2.PreferencesFragment
import com.dorvono.peppersdk.model.users.Tip

/**
 * Lets the user pick a default tip among the tenant's configured amounts. It is shown from the
 * preferences screen, whose tip manager supplies the amounts; the picked tip goes to [listener]
 * when the submit button is tapped.
 */
class TipAmountDialog : DialogFragment() {

    var listener: ((Tip) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DefaultTipAmountBindingInflater.inflater(inflater, container, false)
        val tipManager = (requireParentFragment() as PreferencesFragment).tipManager
        // The amounts come with the scheme the tenant's settings give them in; none without one.
        val scheme = tipManager.getTipPaymentScheme()
        val tips = if (scheme == null) emptyList() else tipManager.getTipAmounts().map { Tip(scheme, it) }
        // The user's own default is preselected when it is one of the offered amounts.
        val userTip = tipManager.getUserTip()
        val selected = tips.indexOfFirst { it.amount == userTip?.amount }
            .takeIf { it >= 0 } ?: tipManager.getDefaultTipIndex()
        binding.defaultTipAmount.apply {
            minValue = 0
            maxValue = (tips.size - 1).coerceAtLeast(0)
            if (tips.isNotEmpty()) displayedValues = tips.map { tipManager.formatTip(it) }.toTypedArray()
            value = selected.coerceIn(minValue, maxValue)
            wrapSelectorWheel = false
        }
        binding.submitButton.setOnClickListener {
            tips.getOrNull(binding.defaultTipAmount.value)?.let { listener?.invoke(it) }
            dismiss()
        }
        return binding.root
    }
}
