/*
 * Dismisses the dialog, clears holder.callbackFired and then runs cb; both type values do the
 * same.
 */
package checkin

import android.content.DialogInterface
import callbacks.Callback

class DialogClickListener(val holder: PermissionRequester, val cb: Callback, val type: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                dialog.dismiss()
                holder.callbackFired.set(false)
                (cb as CompletableCallback)()
            }
            else -> {
                dialog.dismiss()
                holder.callbackFired.set(false)
                (cb as CompletableCallback)()
            }
        }
    }
}
