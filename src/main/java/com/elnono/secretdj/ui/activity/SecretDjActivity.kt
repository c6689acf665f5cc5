package com.elnono.secretdj.ui.activity

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import checkin.CheckInLocationPresenter
import com.elnono.secretdj.SecretDJCommunicator
import com.elnono.secretdj.api.HttpExceptionResponse
import com.elnono.secretdj.api.Profile
import com.elnono.secretdj.api.SecretDj
import com.elnono.secretdj.api.SecretDjCredentials
import com.elnono.secretdj.api.UiSettings
import com.elnono.secretdj.api.model.signin.SignInResponse
import com.elnono.secretdj.callbacks.SDJCheckInResponseCallback
import com.elnono.secretdj.callbacks.SDJCredentialsResponseCallback
import com.elnono.secretdj.ui.CheckInRequest
import com.elnono.secretdj.ui.InformationMessage
import com.elnono.secretdj.ui.UIDecorator
import com.elnono.secretdj.ui.UIProgress
import com.elnono.secretdj.ui.UserState
import com.elnono.secretdj.ui.custom_views.RoundedFrameLayout
import com.elnono.secretdj.ui.fragment.JukeboxFragment
import com.elnono.secretdj.ui.fragment.SongDetailsFragment
import com.elnono.tenants.tenantname.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import network.ResponseCallback
import retrofit2.Call
import java.util.UUID

/**
 * The jukebox: asks the host app for the user's Secret DJ credentials and venue through
 * [SecretDJCommunicator], signs in, then shows the venue's jukeboxes. Song requests that need a
 * check-in are passed back to the host app the same way.
 */
class SecretDjActivity : AppCompatActivity(), UserState, UIProgress, InformationMessage, CheckInRequest,
    SDJCredentialsResponseCallback, SDJCheckInResponseCallback {

    private val communicator: SecretDJCommunicator = SecretDJCommunicator.getInstance()

    private lateinit var secretDj: SecretDj
    private lateinit var progress: ProgressBar

    private var venue: Profile? = null
    /** Set once a sign-in started; later answers of the host app (a check-in moved the venue) only update the venue. */
    private var signedIn = false
    private var decorator = SettingsDecorator(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        // A turned or restored screen keeps the venue and look the host app gave, before its jukebox screens come back.
        savedInstanceState?.let {
            venue = BundleCompat.getSerializable(it, KEY_VENUE, Profile::class.java)
            decorator = SettingsDecorator(BundleCompat.getSerializable(it, KEY_SETTINGS, UiSettings::class.java))
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_secret_dj)
        progress = findViewById(R.id.progress)

        // A restored client keeps its sign-in once the jukeboxes showed; otherwise credentials are asked for again.
        val saved = savedInstanceState?.getBundle(KEY_CLIENT)
        // The service's root: the "secretdj.base_url" system property (a run against the stand-in
        // service), else the app's setting.
        secretDj = if (saved != null) SecretDj(saved)
        else SecretDj(System.getProperty("secretdj.base_url") ?: getString(R.string.secretdj_base_url))
        signedIn = saved != null && supportFragmentManager.findFragmentByTag(JukeboxFragment.TAG) != null

        communicator.registerCredentialsResponseCallback(this)
        communicator.registerCheckInResponseCallback(this)
        if (!signedIn) {
            showProgress()
            communicator.aggregatedCredentialRequestCallback.onCredentialsRequested()
        }
    }

    override fun onDestroy() {
        communicator.unRegisterCredentialsResponseCallback(this)
        communicator.unRegisterCheckInResponseCallback(this)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBundle(KEY_CLIENT, secretDj.toBundle())
        outState.putSerializable(KEY_VENUE, venue)
        outState.putSerializable(KEY_SETTINGS, decorator.settings)
    }

    /** The host app's answer to the credentials request: sign in (linking an account first), then show the jukeboxes. */
    override fun onResponse(credentials: SecretDjCredentials, profile: Profile, settings: UiSettings) {
        // The screens hold the venue they were given: a later answer updates it.
        venue?.update(profile) ?: run { venue = profile }
        decorator = SettingsDecorator(settings)
        if (signedIn) return
        signedIn = true
        val screenName = credentials.screenName
        val password = credentials.password
        if (screenName == null || password == null) linkAccount(credentials) else signIn(screenName, password)
    }

    /**
     * A user without a Secret DJ login gets one: made at Secret DJ under a new screen name and
     * secret, kept in the user's account by the host app (the save-credentials callbacks), then
     * signed in with.
     */
    private fun linkAccount(credentials: SecretDjCredentials) {
        val screenName = "pepper-" + UUID.randomUUID().toString().take(12)
        val password = UUID.randomUUID().toString()
        secretDj.createUser(screenName, password, credentials.firstName, credentials.lastName, object : ResponseCallback<Any>() {
            override fun onResponse(call: Call<Any>, response: HttpExceptionResponse<Any>) {
                if (isFinishing || isDestroyed) return
                val body = response.body as? Map<*, *>
                if (body?.get("success") == true) {
                    communicator.aggregatedSaveCredentialCallbacks.onSave(screenName, password)
                    signIn(screenName, password)
                } else {
                    hideProgress()
                    signInFailed(body?.get("message") as String?)
                }
            }

            override fun onFailure(call: Call<Any>, throwable: Throwable) {
                hideProgress()
                if (!isFinishing && !isDestroyed) signInFailed(throwable.message)
            }
        })
    }

    private fun signIn(screenName: String, password: String) {
        secretDj.signIn(screenName, password, object : ResponseCallback<SignInResponse>() {
            override fun onResponse(call: Call<SignInResponse>, response: HttpExceptionResponse<SignInResponse>) {
                hideProgress()
                if (isFinishing || isDestroyed) return
                if (response.body?.userId != null) showJukeboxes() else signInFailed(response.body?.message)
            }

            override fun onFailure(call: Call<SignInResponse>, throwable: Throwable) {
                hideProgress()
                if (!isFinishing && !isDestroyed) signInFailed(throwable.message)
            }
        })
    }

    private fun showJukeboxes() {
        if (supportFragmentManager.findFragmentByTag(JukeboxFragment.TAG) != null) return
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, JukeboxFragment.newInstance(), JukeboxFragment.TAG)
            .commit()
    }

    private fun signInFailed(reason: String?) {
        AlertDialog.Builder(this)
            .setMessage(reason ?: getString(R.string.secretdj_sign_in_failed))
            .setPositiveButton(android.R.string.ok) { _, _ -> finish() }
            .setCancelable(false)
            .show()
    }

    /** Set while a song request of this screen waits for the check-in it asked for. */
    private var songAwaitsCheckIn = false

    /** Song requests need a check-in; the host app does it and answers through [onSuccess] or [onFail]. */
    override fun checkIn(venueName: String?) {
        showProgress()
        songAwaitsCheckIn = true
        communicator.aggregatedCheckInRequestCallbacks.checkIn()
        // no home took it (none is open, or none knows the venue): the request fails as a failed check-in does
        if (!CheckInLocationPresenter.checkInRequestTaken) onFail(getString(R.string.check_in_invalid_error))
    }

    /** The user is checked in at the venue: the song request that needed it goes through, once. */
    override fun onSuccess() {
        hideProgress()
        venue?.run { update(Profile(venueId, venueName, true, latitude, longitude)) }
        if (!songAwaitsCheckIn) return
        songAwaitsCheckIn = false
        val song = supportFragmentManager.findFragmentByTag(SongDetailsFragment.TAG) as? SongDetailsFragment
        song?.view?.findViewById<View>(R.id.request)?.let { SongDetailsFragment.handleMessageClick(song, this, this, it) }
    }

    override fun onFail(reason: String?) {
        hideProgress()
        songAwaitsCheckIn = false
        showInformationDialog(getString(R.string.song_selected_title_fail), reason, null)
    }

    override fun getSecretDj(): SecretDj = secretDj

    override fun getProfile(): Profile =
        venue ?: throw IllegalStateException("The venue is not known before the host app answers")

    override fun getUiDecorator(): UIDecorator = decorator

    override fun showProgress() {
        progress.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        progress.visibility = View.GONE
    }

    override fun showInformationDialog(title: String?, message: String?, venueName: String?) {
        val text = if (venueName.isNullOrEmpty()) message else listOfNotNull(message, venueName).joinToString("\n")
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(text)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /** Styles the jukebox screens with the host app's colours; plain views while none are known. */
    private class SettingsDecorator(val settings: UiSettings?) : UIDecorator {

        override fun decorateTitle(title: TextView) {
            settings?.let { title.setTextColor(it.titleTextColor) }
        }

        override fun decorateTextWithBackground(text: TextView) {
            settings?.let {
                text.setTextColor(it.primaryTextColor)
                text.setBackgroundColor(it.surfaceColor)
            }
        }

        override fun setCorners(view: RoundedFrameLayout) {
            view.cornerRadius = CORNER_RADIUS_DP * view.resources.displayMetrics.density
        }

        override fun decoratePrimaryCta(button: Button) {
            settings?.let {
                button.backgroundTintList = ColorStateList.valueOf(it.buttonColor)
                button.setTextColor(it.buttonTextColor)
            }
        }

        override fun decorateSecondaryCta(button: Button) {
            settings?.let {
                button.backgroundTintList = ColorStateList.valueOf(it.surfaceColor)
                button.setTextColor(it.accentColor)
            }
        }

        override fun decorateCollapsingToolbar(toolbar: CollapsingToolbarLayout, backButton: View, appBar: AppBarLayout) {
            settings?.let {
                toolbar.setContentScrimColor(it.surfaceColor)
                toolbar.setCollapsedTitleTextColor(it.titleTextColor)
                toolbar.setExpandedTitleColor(it.titleTextColor)
                appBar.setBackgroundColor(it.backgroundColor)
                backButton.backgroundTintList = ColorStateList.valueOf(it.surfaceColor)
            }
        }
    }

    private companion object {
        const val KEY_CLIENT = "secret_dj_client"
        const val KEY_VENUE = "secret_dj_venue"
        const val KEY_SETTINGS = "secret_dj_settings"
        const val CORNER_RADIUS_DP = 8f
    }
}
