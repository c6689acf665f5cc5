/*
 * One Robolectric test walks the sign-up path from the welcome screen through the registration
 * form to the date-of-birth bottom sheet. A date is picked in the platform date picker and
 * confirmed, and the account is then created. The test checks that the backend stored that birth
 * date and that the app moved on to the activation screen. The sheet's title and the hidden basket
 * labels are checked as well, because the sheet uses the filter summary layout.
 */
package app.onboarding

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import app.activation.ActivationFragment
import app.enrollment.dob.BottomSheet
import app.start.BackendTest
import app.start.Launcher
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.auth.sign_up.main.SignUpActivity
import com.elnono.tenants.tenantname.features.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import signup.SignUpFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/** The date-of-birth step: a tenant that asks the age gets the date before the account is made. */
@RunWith(RobolectricTestRunner::class)
class DateOfBirthTest : BackendTest() {
    @Test
    fun thePickedDateIsSentWithTheRegistration() {
        // Both app versions are set to the same value before the app starts.
        backend.setAppVersions("1.0.0", "1.0.0")
        Launcher.start()
        val welcome = Launcher.next() as WelcomeActivity
        welcome.supportFragmentManager.fragments.filterIsInstance<OnboardingFragment>().single()
            .requireView().findViewById<View>(R.id.sign_up).performClick()
        val activity = Launcher.next() as SignUpActivity
        val form = activity.supportFragmentManager.fragments.filterIsInstance<SignUpFragment>().single().requireView()
        form.findViewById<EditText>(R.id.first_name_text).setText("Grace")
        form.findViewById<EditText>(R.id.last_name_text).setText("Hopper")
        form.findViewById<EditText>(R.id.email_address_text).setText("grace@example.com")
        form.findViewById<EditText>(R.id.password_text).setText("Password1!")
        form.findViewById<EditText>(R.id.repeat_password_text).setText("Password1!")
        form.findViewById<CompoundButton>(R.id.switch_data).isChecked = true
        // Gives the form a moment to take the typed values before send is pressed.
        Launcher.settle(300)
        form.findViewById<View>(R.id.sign_up_send_button).performClick()
        // Registration is held until the date is given, so the bottom sheet appears before any
        // activation screen.
        Launcher.settle(8000) { activity.supportFragmentManager.fragments.any { it is BottomSheet } }

        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<BottomSheet>().single()
        // its own title and button, with no basket summary ("View order") on it
        assertEquals("Date of birth", sheet.binding.filterSummary.titleText.text.toString())
        assertTrue(!sheet.binding.filterSummary.label.isShown && !sheet.binding.filterSummary.priceTicker.isShown)
        // Tapping the summary row opens the platform date picker, taken from ShadowDialog as the
        // latest dialog.
        sheet.binding.filterSummary.root.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Calendar months count from zero, so MAY is 4 and is written as "05" below.
        picker.updateDate(1990, Calendar.MAY, 17)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Launcher.settle(300)
        // The sheet's button is enabled only once a date has been chosen.
        assertTrue(sheet.binding.primaryButton.isEnabled)
        sheet.binding.primaryButton.performClick()
        Launcher.settle(8000) { activity.supportFragmentManager.fragments.any { it is ActivationFragment } }

        val user = backend.state.userByCredential("grace@example.com")!!
        // The stored date is formatted in UTC, so the assertion holds only if it falls on 17 May
        // in UTC, whatever the machine's time zone.
        val utc = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        assertEquals("1990-05-17", utc.format(user.birthdate!!))
        assertTrue(activity.supportFragmentManager.fragments.any { it is ActivationFragment })
    }
}
