package com.elnono.secretdj.api

import com.elnono.secretdj.api.model.signin.SignInResponse
import network.ResponseCallback
import retrofit2.Call

/**
 * Keeps the Secret DJ session in line with the host app's answer to a credentials request: the
 * venue profile and look are kept, and a user with a Secret DJ login is signed in with it.
 */
class SecretDjAccountManager(private val secretDj: SecretDj) {
    var profile: Profile? = null
        private set
    var uiSettings: UiSettings? = null
        private set
    var signedIn = false
        private set

    companion object {
        @JvmStatic
        fun handleCredentialsResponse(manager: SecretDjAccountManager, creds: SecretDjCredentials, profile: Profile, settings: UiSettings) {
            manager.profile = profile
            manager.uiSettings = settings
            // Without a password the user has no Secret DJ account yet, so there is nothing to sign in with.
            val password = creds.password ?: return
            manager.secretDj.signIn(creds.screenName, password, object : ResponseCallback<SignInResponse>() {
                override fun onResponse(call: Call<SignInResponse>, response: HttpExceptionResponse<SignInResponse>) {
                    manager.signedIn = response.body?.userId != null
                }

                override fun onFailure(call: Call<SignInResponse>, throwable: Throwable) {
                    manager.signedIn = false
                }
            })
        }
    }
}
