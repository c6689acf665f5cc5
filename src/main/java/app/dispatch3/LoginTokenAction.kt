/*
 * For each instance id, sends a login token request that carries the message given at
 * construction, as a Completable.
 */
package app.dispatch3

import com.dorvono.peppersdk.model.users.LoginTokenRequest

import io.reactivex.Completable

class LoginTokenAction constructor(private val viewModel: LoginViewModel, private val message: String?) : (String) -> Completable {
    override fun invoke(it: String): Completable =
        viewModel.sdkHelper.sendLoginToken(it, LoginTokenRequest(message))
}
