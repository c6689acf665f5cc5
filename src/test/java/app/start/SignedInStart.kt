package app.start

import androidx.appcompat.app.AppCompatActivity
import app.anchor.AnchorFragment
import app.di.AppComponent
import com.elnono.tenants.tenantname.features.main.MainActivity
import dagger.hilt.android.EntryPointAccessors
import entrypoint.AppEntryPoint
import org.robolectric.RuntimeEnvironment
import stubs.OrderUserRec
import stubs.StandInBackend

/** The start of a signed-in user (demo@example.com) up to home, for the job tests. */
object SignedInStart {

    fun graph() = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), AppEntryPoint::class.java) as AppComponent

    /** Stores the user's session as a sign-in does. */
    fun storeSession(backend: StandInBackend) {
        backend.setAppVersions("1.0.0", "1.0.0")
        val user = backend.state.userByCredential("demo@example.com")!!
        // a user who shares data stays on home (else the consent screen replaces it)
        user.shareData = true
        val token = synchronized(backend.state) { backend.state.issueToken(user.id) }
        graph().storageHelper.get().preferences.edit()
            .putBoolean("pepper_logged_in", true).putString("pepper_userid", user.id).putString("pepper_token", token).commit()
        graph().sdkSettings.get().client.tokenHeader.value = token
    }

    /** Launcher → boot → home: the main screen. */
    fun home(backend: StandInBackend): MainActivity {
        storeSession(backend)
        Launcher.start()
        return Launcher.next() as MainActivity
    }

    /** The demo user in the seed's open table order 900, as its primary user. */
    fun seatAtOrder900(backend: StandInBackend) = synchronized(backend.state) {
        backend.state.orders.getValue("900").apply {
            primaryUserId = "user-demo"
            users += OrderUserRec("orderuser-demo", "user-demo", true)
        }
    }

    fun anchorOf(main: MainActivity) =
        (main as AppCompatActivity).supportFragmentManager.fragments.filterIsInstance<AnchorFragment>().single()
}
