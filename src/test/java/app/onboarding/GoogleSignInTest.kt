/*
 * Drives the onboarding screen's Google button against the test backend under Robolectric, with
 * the Google Identity API replaced by ShadowGoogleIdentity. signInWithGoogle starts the app on the
 * welcome screen and taps the button. It takes the intent started for a result and answers it with
 * the account that accountChosen builds, so every test begins from an answered sign-in. The tests
 * then follow what the backend does with the token's claims: a known account boots and stores the
 * session, and a new one opens GoogleSignInDialog for a birthdate and consent. A dialog without a
 * birthdate sends nothing, and a refused token shows the SSO failure dialog.
 */
package app.onboarding

import app.start.Shown
import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.app.DatePickerDialog
import android.content.DialogInterface
import app.di.AppComponent
import app.dialogs.CustomDialogFragment
import com.elnono.tenants.tenantname.R
import dagger.hilt.android.EntryPointAccessors
import entrypoint.AppEntryPoint
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import app.signup.google.GoogleSignInDialog
import app.start.BackendTest
import app.start.Launcher
import com.elnono.tenants.tenantname.features.startup.boot.BootActivity
import com.elnono.tenants.tenantname.features.welcome.WelcomeActivity
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.ShadowGoogleIdentity
import java.util.Base64

/** Google SSO log in and completing a Google sign-up, from the onboarding's Google button. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleIdentity::class], instrumentedPackages = ["com.google.android.gms.auth.api.identity.Identity"])
class GoogleSignInTest : BackendTest() {
    /** Opens welcome, taps the Google button and answers Google's sign-in screen with an account of [claims]. */
    private fun signInWithGoogle(id: String, claims: String): WelcomeActivity {
        backend.setAppVersions("1.0.0", "1.0.0")
        Launcher.start()
        val welcome = Launcher.next() as WelcomeActivity
        onboardingOf(welcome).binding.googleSignIn.performClick()
        // Lets the click's queued work run, so that the started intent exists before it is read.
        Launcher.settle(300)
        // Pops the start together with its request code, which must be 701 for the result below to
        // be routed back to it.
        val google = shadowOf(welcome).nextStartedActivityForResult
        assertEquals(701, google.requestCode)
        // the same start, as the activity queue holds it
        assertEquals(google.intent.action, shadowOf(welcome).nextStartedActivity.action)
        // Delivers the built result under the same request code, so the activity handles it as
        // Google's own answer.
        shadowOf(welcome).callOnActivityResult(google.requestCode, Activity.RESULT_OK, accountChosen(id, claims))
        return welcome
    }

    /**
     * single() fails the test if welcome holds no OnboardingFragment, or more than one.
     */
    private fun onboardingOf(welcome: WelcomeActivity) =
        welcome.supportFragmentManager.fragments.filterIsInstance<OnboardingFragment>().single()

    /**
     * Reaches the app's Hilt graph from the Robolectric application, so the tests read the storage
     * that the app itself wrote.
     */
    private fun graph() = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), AppEntryPoint::class.java) as AppComponent

    @Test
    fun aKnownGoogleAccountLogsInAndBoots() {
        // The claims carry sub "g-demo", which the assertions below expect to find stored as the
        // demo user's GOOGLE credential.
        signInWithGoogle("demo@example.com", """{"email":"demo@example.com","sub":"g-demo"}""")
        assertTrue(Launcher.next() is BootActivity)
        val user = backend.state.userByCredential("demo@example.com")!!
        assertTrue(user.credentials.any { it.provider == "GOOGLE" && it.value == "g-demo" })
        val storage = graph().storageHelper.get()
        assertTrue(storage.isLoggedIn())
        assertEquals(user.id, storage.preferences.getString("pepper_userid", null))
    }

    @Test
    fun aNewGoogleAccountCompletesItsSignUpWithBirthdateAndConsent() {
        // The setting is written before signing in, because the dialog is created while the
        // sign-in result is handled.
        backend.state.settings.addProperty("patEnabled", true)
        val welcome = signInWithGoogle("ada@example.com", """{"email":"ada@example.com","given_name":"Ada","family_name":"Lovelace"}""")
        Launcher.settle { welcome.supportFragmentManager.fragments.any { it is GoogleSignInDialog } }
        val dialog = welcome.supportFragmentManager.fragments.filterIsInstance<GoogleSignInDialog>().single()
        // Nothing is started yet: a new account stays on welcome until the dialog is completed.
        assertEquals(null, shadowOf(welcome).peekNextStartedActivity())
        // each field, switch and button shows its word, and no {{placeholder}} shows; nor does a tag over the dialog
        assertEquals(emptyList<String>(), Shown.unlabelled(dialog.requireView()))
        assertFalse(Shown.texts(welcome.window.decorView).contains("fragOnboarding"))

        dialog.binding.birthdateArea.etBirthdate.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Calendar months count from zero, so MAY picks month 5, which shows as "05" in the check
        // at the end.
        picker.updateDate(1990, Calendar.MAY, 17)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The consent switch turns out as user.marketing, which is asserted true below.
        dialog.binding.consentArea.switchConsent.isChecked = true
        Launcher.settle(300)
        dialog.binding.btSignUp.performClick()

        assertTrue(Launcher.next() is BootActivity)
        val user = backend.state.userByCredential("ada@example.com")!!
        // A fixed pattern and Locale.US keep the compared text independent of the device's default
        // locale.
        assertEquals("1990-05-17", SimpleDateFormat("yyyy-MM-dd", Locale.US).format(user.birthdate!!))
        assertTrue(user.marketing)
    }

    @Test
    fun withoutTheRequiredBirthdateTheGoogleSignUpSendsNothing() {
        val welcome = signInWithGoogle("bea@example.com", """{"email":"bea@example.com"}""")
        Launcher.settle { welcome.supportFragmentManager.fragments.any { it is GoogleSignInDialog } }
        val dialog = welcome.supportFragmentManager.fragments.filterIsInstance<GoogleSignInDialog>().single()
        Launcher.settle(300)
        assertFalse(dialog.binding.btSignUp.isEnabled)
        // a click that still arrives is checked again, and sends nothing
        dialog.binding.btSignUp.performClick()
        Launcher.settle(500)
        // The !! shows that the user record already exists after the sign-in, with no birthdate
        // stored for it.
        assertEquals(null, backend.state.userByCredential("bea@example.com")!!.birthdate)
        assertTrue(dialog.isAdded)
        assertEquals(null, shadowOf(welcome).peekNextStartedActivity())
    }

    @Test
    fun aGoogleTokenTheBackendRefusesShowsTheSsoFailedDialog() {
        // no e-mail in the token: the backend answers 401
        val welcome = signInWithGoogle("nobody", """{"sub":"g-nobody"}""")
        // A fixed wait with no condition, because the outcome here is a dialog rather than a
        // started activity.
        Launcher.settle(1000)
        // The failure dialog is added to OnboardingFragment's child fragment manager, not to the
        // activity's.
        val shown = onboardingOf(welcome).childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
        assertEquals(welcome.getString(R.string.err_failed_sso_native), shown.message.toString())
        assertEquals(null, shadowOf(welcome).peekNextStartedActivity())
    }

    /** What Google's sign-in screen hands back for a chosen account: a success status and the account's credential. */
    private fun accountChosen(id: String, claims: String): Intent {
        // Builds a header.payload.signature token from URL-safe Base64 without padding. For
        // example, the claims {"sub":"g-nobody"} become the middle segment, and "sig" stands as
        // the literal signature.
        val enc = Base64.getUrlEncoder().withoutPadding()
        val idToken = enc.encodeToString("""{"alg":"none"}""".toByteArray()) + "." + enc.encodeToString(claims.toByteArray()) + ".sig"
        val parcel = Parcel.obtain()
        // Writes a safe-parcel object that holds the account id in field 1 and the token in field
        // 7.
        val header = SafeParcelWriter.beginObjectHeader(parcel)
        SafeParcelWriter.writeString(parcel, 1, id, false)
        SafeParcelWriter.writeString(parcel, 7, idToken, false)
        SafeParcelWriter.finishObjectHeader(parcel, header)
        // marshall() copies the bytes into the extra before the parcel is recycled on the next
        // line.
        val data = Intent().putExtra("sign_in_credential", parcel.marshall())
        parcel.recycle()
        // Adds a success Status under "status", next to the credential.
        SafeParcelableSerializer.serializeToIntentExtra(Status.RESULT_SUCCESS, data, "status")
        return data
    }
}
