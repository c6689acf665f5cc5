package checkin

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import app.props.FlagProperty
import com.elnono.tenants.tenantname.R
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

/**
 * Shows the dialog that comes before a permission prompt, titled and worded by [texts].
 * Kind 1 is the rationale: its positive button completes, so the system prompt follows. Kind 0 is
 * the "denied for good" dialog: its positive button opens the app's system settings and the request
 * ends as canceled. The negative button, or closing the dialog, cancels the request.
 */
class PermissionRequestOnSubscribe(
    val owner: PermissionRequester,
    val texts: Pair<String, String>,
    val kind: Int,
) : CompletableOnSubscribe {

    private val answeredFlag = FlagProperty()

    /** Set once a button was pressed, so that the dismissal that follows does nothing more. */
    var answered: Boolean by answeredFlag

    override fun subscribe(emitter: CompletableEmitter) {
        // Only one dialog is shown at a time.
        if (!owner.callbackFired.compareAndSet(false, true)) {
            emitter.onError(PermissionRequester.PermissionRequestCanceledException())
            return
        }
        val cancel = CompletableCallback(emitter, 1)
        val builder = AlertDialog.Builder(owner.activity)
            .setTitle(texts.first)
            .setMessage(texts.second)
            .setNegativeButton(R.string.on_permission_deny) { dialog, which ->
                answered = true
                DialogClickListener(owner, cancel, 1).onClick(dialog, which)
            }
            .setOnCancelListener { dialog ->
                OnCancelHandler(cancel, owner, answeredFlag).onCancel(dialog)
                // The dismissal that follows a cancel must not end the request a second time.
                answered = true
            }
            .setOnDismissListener(OnDismissHandler(cancel, owner, answeredFlag))
        if (kind == 1) {
            builder.setPositiveButton(R.string.on_permission_grant) { dialog, which ->
                answered = true
                DialogClickListener(owner, CompletableCallback(emitter, 0), 0).onClick(dialog, which)
            }
        } else {
            builder.setPositiveButton(R.string.permission_open_settings) { dialog, which ->
                answered = true
                owner.activity.startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", owner.activity.packageName, null),
                    ),
                )
                DialogClickListener(owner, cancel, 0).onClick(dialog, which)
            }
        }
        val dialog = builder.show()
        emitter.setCancellable {
            if (!answered) {
                answered = true
                owner.callbackFired.set(false)
            }
            dialog.dismiss()
        }
    }
}
