/*
 * Holds the split-mode dialog binding's inflate function as a value the dialog returns as its
 * inflater.
 */
package splitmode

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnono.tenants.tenantname.databinding.DialogSplitModePickerBinding

internal val SplitModePickerBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogSplitModePickerBinding =
    DialogSplitModePickerBinding::inflate
