/*
 * Each kind casts the activity, checks its own injected flag and sets it before touching the
 * generated component, so later context callbacks on the same activity do nothing.
 */
package app.browser

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.contextaware.OnContextAvailableListener
import com.elnono.tenants.tenantname.features.auth.reset.main.ResetPassActivity
import com.elnono.tenants.tenantname.features.auth.sign_up.main.SignUpActivity
import com.elnono.tenants.tenantname.features.main.viewers.PDFViewerActivity

/**
 * Injects [activity] once its context is available, the first time only: 3 is a
 * [PDFViewerActivity], 6 a [ResetPassActivity] and any other kind a [SignUpActivity].
 */
class ActivityContextListener(
    private val activity: ComponentActivity,
    private val kind: Int,
) : OnContextAvailableListener {

    override fun onContextAvailable(context: Context) {
        // An activity whose class does not match its kind fails the cast with a
        // ClassCastException.
        when (kind) {
            3 -> with(activity as PDFViewerActivity) {
                if (!injected) {
                    // Setting the flag before injecting means a repeated callback finds it true
                    // and skips.
                    injected = true
                    (generatedComponent() as app.di.ActivityComponent).inject(this)
                }
            }
            6 -> with(activity as ResetPassActivity) {
                if (!injected) {
                    injected = true
                    // For this kind the component is only fetched; no inject call is made on it.
                    generatedComponent()
                }
            }
            else -> with(activity as SignUpActivity) {
                if (!injected) {
                    injected = true
                    generatedComponent()
                }
            }
        }
    }
}
