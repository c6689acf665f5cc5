package app.preorder.handlers

import app.dialogs.CustomDialogFragment
import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity

/**
 * The button of the pre-order activity's blocking dialogs: [action] 1 after the ordering session
 * expired, 2 after a fatal journey error. Either way the ordering session is over, so the button
 * closes the activity.
 */
class DialogButtonListener(val activity: PreOrderOC2Activity, val action: Int) : CustomDialogFragment.Callback {
    override fun onClick() {
        activity.finish()
    }
}
