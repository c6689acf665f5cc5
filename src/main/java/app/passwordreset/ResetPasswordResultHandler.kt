/*
 * Maps the outcomes of the reset requests onto screen actions. result_id picks the branch: 0
 * handles a completed reset, 1 a failed code request, 2 the fallback alert that branch 1 posts,
 * and any other value a failed completion. The class is both a Kotlin function and an Rx Consumer.
 * It can therefore be passed to subscribe, and also to postEvent, where it receives the fragment
 * as p1.
 */
package app.passwordreset

import com.elnono.tenants.tenantname.R
import com.dorvono.peppersdk.model.error.RestError
import com.dorvono.peppersdk.model.users.UserLoginResponse
import io.reactivex.functions.Consumer

class ResetPasswordResultHandler(private val presenter: ResetPasswordViewModel, private val result_id: Int) :
    Function1<Any?, Unit>, Consumer<Any?> {

    /** Rx callbacks reach the same branches as direct calls. */
    override fun accept(value: Any?) = invoke(value)

    override fun invoke(p1: Any?) {
        when (result_id) {
            0 -> {
                p1 as UserLoginResponse
                presenter.postEvent { showSnackBar(R.string.reset_password_success) }
                // The reset logged the user in: as a log in does, it closes its screen, and the app
                // goes on to home (ResetPassActivity.finish).
                presenter.postEvent { requireActivity().finish() }
            }

            1 -> {
                val error = p1 as Throwable
                // An error that is not a RestError is posted as branch 2. That branch shows a
                // generic alert, and closing the alert pops the screen.
                if (error !is RestError) {
                    presenter.postEvent(ResetPasswordResultHandler(presenter, 2))
                } else if (error.statusCode >= 500 || error.errorCode == "E-WAF-0001") {
                    val resources = presenter.resourceManager
                    presenter.postEvent {
                        showAlert(error.message ?: resources.getString(R.string.password_reset_fail), { }, false)
                    }
                }
            }

            2 -> {
                val fragment = p1 as ResetPasswordFragment
                fragment.showAlert(
                    presenter.resourceManager.getString(R.string.password_reset_fail),
                    { fragment.popCurrent(true) },
                    false,
                )
            }

            else -> {
                val error = p1 as Throwable
                val message = if (error is RestError) {
                    val configDataManager = presenter.configDataManager
                    when {
                        // A 422 with "UnprocessableEntity" shows the server's message whatever the
                        // loginType. With loginType 0, any other 422 or a 401 shows the
                        // invalid-code text. With another loginType, only a 401 does, so any other
                        // 422 falls to the server's message.
                        error.statusCode == 422 && error.errorCode == "UnprocessableEntity" -> error.message
                        configDataManager.loginType == 0 && (error.statusCode == 422 || error.statusCode == 401) ->
                            presenter.resourceManager.getString(R.string.reset_password_invalid_code)
                        configDataManager.loginType != 0 && error.statusCode == 401 ->
                            presenter.resourceManager.getString(R.string.reset_password_invalid_code)
                        else -> error.message
                    }
                } else {
                    error.message
                }
                // A null message becomes an empty alert text.
                presenter.postEvent { showAlert(message.orEmpty(), { }, false) }
            }
        }
    }
}
