/*
 * Runs one of three actions on its argument, picked by the type given at construction and using
 * the int value: write a preference, scroll a map, or show a delete-account dialog. The caller
 * passes the object that type expects.
 */
package app.checkout

import android.content.SharedPreferences
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.userdetails.ClickHandler
import app.userdetails.StateMappings
import app.userdetails.UserDetailsFragment
import util.ErrorCodes
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap

class ActionHandler(
    val value: Int,
    val type: Int
) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        // The argument must match the type, or the cast throws ClassCastException.
        return when (this.type) {
            0 -> {
                (arg as SharedPreferences.Editor).putInt("permsRequestedForAutoCheckIn", this.value)
                Unit
            }
            1 -> {
                val map = arg as GoogleMap
                val offset = this.value.toFloat()
                // Scrolls the camera down by value pixels, animated: horizontal offset first, then
                // the vertical one.
                map.animateCamera(CameraUpdateFactory.scrollBy(0.0f, offset))
                Unit
            }
            else -> {
                val b = (arg as UserDetailsFragment)
                // 0 means no value; others are looked up by their ordinal
                val i2 = if (this.value == 0) -1 else StateMappings.indices[ErrorCodes.ordinal(this.value)]

                // An index of 1 or 2 passes a different string resource as the last argument. Any
                // other index, including -1 when value is 0, gives the dialog without that text.
                val customDialogFragment: CustomDialogFragment = if (i2 != 1) {
                    if (i2 != 2) {
                        CustomDialogFragment.newInstance(
                            DialogType.DIALOG_DELETE_USER_ACCOUNT, null, null, null
                        )
                    } else {
                        CustomDialogFragment.newInstance(
                            DialogType.DIALOG_DELETE_USER_ACCOUNT,
                            null,
                            null,
                            b.getString(2131886111)
                        )
                    }
                } else {
                    CustomDialogFragment.newInstance(
                        DialogType.DIALOG_DELETE_USER_ACCOUNT,
                        null,
                        null,
                        b.getString(2131886112)
                    )
                }
                // Both buttons report back to the same fragment, as kinds 0 and 1.
                customDialogFragment.buttonTwoListener = ClickHandler(b, 0)
                customDialogFragment.buttonThreeListener = ClickHandler(b, 1)
                val childFragmentManager = b.childFragmentManager
                try {
                    // show commits a fragment transaction, which throws IllegalStateException once
                    // the fragment's state has been saved.
                    customDialogFragment.show(childFragmentManager, "dialog")
                } catch (e: IllegalStateException) {
                    // the dialog is then not shown
                }
                Unit
            }
        }
    }
}
