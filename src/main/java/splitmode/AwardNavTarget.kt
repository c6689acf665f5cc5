package splitmode

import android.view.View
import app.checkout3.AmountValue
import app.checkout3.IntPair
import app.checkout3.ItemIdSelection

/**
 * Click listener of the split mode picker's buttons. [kind] names the button: 0 pays for chosen
 * items, 1 pays an entered amount, 2 splits the bill into equal parts. The picker returns the
 * kind of payment share that the choice leads to.
 */
class AwardNavTarget(private val dialog: SplitModePickerDialog, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        val mode: Class<*> = when (kind) {
            0 -> ItemIdSelection::class.java
            1 -> AmountValue::class.java
            else -> IntPair::class.java
        }
        dialog.finishWithResult(mode)
    }
}
