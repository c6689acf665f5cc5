/*
 * Tests the profile details form opened from the account hub's first row. It checks the field
 * labels and their contrast, saving a changed name and reading it back from both the backend and
 * the app's stored user, and a blank name keeping the save button off. It also covers a birth date
 * the backend refuses and the add-credential button. Each test opens the form through details(),
 * which waits until the first name has been filled in from the user. Dialogs are looked up among
 * the form's child fragments, newest last, and the static open-dialog set is cleared before each
 * test.
 */
package app.account

import android.graphics.Color
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.allViews
import androidx.fragment.app.Fragment
import app.callbacks.AddSecondaryCredentialFragment
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.start.BackendTest
import app.start.Launcher
import app.start.SignedInStart
import app.start.Shown
import app.userdetails.UserDetailsFragment
import com.elnono.tenants.tenantname.features.main.MainActivity
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.google.android.material.R as MaterialR

/** U3 editing profile details: the hub's "My details" row, the form saved to the backend, the date picker, a second credential. */
@RunWith(RobolectricTestRunner::class)
class UserDetailsTest : BackendTest() {
    /**
     * Finds the demo user by its e-mail credential, read under the backend lock on each use, so
     * assertions see the backend's current record.
     */
    private val user get() = synchronized(backend.state) { backend.state.userByCredential("demo@example.com")!! }

    @Before
    fun noDialogOpen() {
        synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }
    }

    /** Home → the account hub (through the navigator) → its "My details" row. */
    private fun details(main: MainActivity = SignedInStart.home(backend)): UserDetailsFragment {
        val details = AccountTest.section<UserDetailsFragment>(main, 0)
        // Waits for the loaded first name, so later edits are made to a filled form rather than an
        // empty one.
        Launcher.settle { details.binding.firstNameEt.text?.isNotEmpty() == true }
        return details
    }

    /**
     * lastOrNull picks the most recently added dialog when several are attached, such as the error
     * that follows the birth-date confirmation.
     */
    private inline fun <reified T : Fragment> Fragment.dialog(): T? = childFragmentManager.fragments.filterIsInstance<T>().lastOrNull()

    companion object {
        /** The contrast of [field]'s hint, as drawn (by the field or its box), on the box's colour. */
        fun hintContrast(field: TextInputLayout): Double {
            // When the layout draws the hint, its colour is resolved for the layout's current
            // drawable state, which for a disabled field is the disabled colour. Otherwise the
            // edit text draws its own hint.
            val hint = if (field.isHintEnabled) field.defaultHintTextColor!!.getColorForState(field.drawableState, 0)
                else field.editText!!.currentHintTextColor
            // The hint is composited over the box colour first, so a translucent hint is judged as
            // it appears. For example, a half-transparent black hint over white becomes mid grey
            // before the contrast ratio is taken.
            return ColorUtils.calculateContrast(ColorUtils.compositeColors(hint, field.boxBackgroundColor), field.boxBackgroundColor)
        }
    }

    @Test
    fun aChangedNameIsSavedAndReadBack() {
        val details = details()
        assertEquals(emptyList<String>(), Shown.unlabelled(details.requireView()))
        // the e-mail field, which the user's address turns off, names itself readably and shows the address
        assertFalse(details.binding.emailLayout.isEnabled)
        // The hint and the labels are held to a 3.0 ratio, while the address text itself must
        // reach 4.5.
        assertTrue(hintContrast(details.binding.emailLayout) >= 3.0)
        val email = details.binding.emailLayout.let { it.editText!! to it.boxBackgroundColor }
        assertEquals("demo@example.com", email.first.text.toString())
        assertTrue(ColorUtils.calculateContrast(ColorUtils.compositeColors(email.first.currentTextColor, email.second), email.second) >= 4.5)
        // each name field is named above its box, in a colour that reads on the screen's white
        for ((field, name) in listOf(details.binding.firstNameLayout to "First name", details.binding.lastNameLayout to "Last name")) {
            // The label is the sibling placed just before the field in its parent; the cast fails
            // if that sibling is not a TextView.
            val label = (field.parent as ViewGroup).let { it.getChildAt(it.indexOfChild(field) - 1) } as TextView
            assertEquals(name, label.text.toString())
            assertTrue(label.isShown && ColorUtils.calculateContrast(label.currentTextColor, Color.WHITE) >= 3.0)
        }
        assertEquals("Dana", details.binding.firstNameEt.text.toString())
        details.binding.firstNameEt.setText("Dora")
        // The edit enables save only after settling, so the button is awaited before the click.
        Launcher.settle { details.binding.saveButton.isEnabled }
        details.binding.saveButton.performClick()
        Launcher.settle { SignedInStart.graph().storageHelper.get().getUser()?.firstName == "Dora" }
        assertEquals("Dora", user.firstName)
        // the app read the user back after the update and stored it
        assertEquals("Dora", SignedInStart.graph().storageHelper.get().getUser()?.firstName)
    }

    @Test
    fun aBlankNameCannotBeSaved() {
        val details = details()
        details.binding.firstNameEt.setText("Dora")
        Launcher.settle { details.binding.saveButton.isEnabled }
        // Three spaces count as blank, and they turn the button off even though the first-name
        // change alone had turned it on.
        details.binding.lastNameEt.setText("   ")
        Launcher.settle { !details.binding.saveButton.isEnabled }
        assertFalse(details.binding.saveButton.isEnabled)
    }

    /** Today picked in the Material date picker, confirmed, saved: the backend refuses a user under the tenant's minimum age. */
    @Test
    fun aBirthDateTheBackendRefusesShowsItsError() {
        val main = SignedInStart.home(backend)
        val details = details(main)
        details.binding.birthDateEt.performClick()
        var picker: MaterialDatePicker<*>? = null
        // picker is assigned inside the lambda, hence the nullable var. The dialog is looked up by
        // its tag in the activity's manager and awaited until its view exists.
        Launcher.settle { picker = main.supportFragmentManager.findFragmentByTag("DatePicker") as MaterialDatePicker<*>?; picker?.view != null }
        val today = MaterialDatePicker.todayInUtcMilliseconds()
        // The calendar is made of month grids. The grid holding today is the one whose adapter has
        // an item equal to todayInUtcMilliseconds.
        val grid = picker!!.requireView().allViews.filterIsInstance<GridView>().first { g -> (0 until g.count).any { g.adapter.getItem(it) == today } }
        // The item is clicked by its position in that grid, found the same way.
        grid.performItemClick(null, (0 until grid.count).first { grid.adapter.getItem(it) == today }, 0)
        picker!!.requireView().findViewById<android.view.View>(MaterialR.id.confirm_button).performClick()
        Launcher.settle { !details.binding.birthDateEt.text.isNullOrEmpty() && details.binding.saveButton.isEnabled }
        details.binding.saveButton.performClick()
        Launcher.settle { details.dialog<CustomDialogFragment>() != null }
        val confirm = details.dialog<CustomDialogFragment>()!!
        assertEquals(DialogType.DIALOG_CONFIRM_BIRTHDATE, confirm.dialogType)
        // buttonTwo goes on with the save, so the backend's refusal then arrives as a REST error
        // dialog.
        confirm.binding.buttonTwo.performClick()
        Launcher.settle { details.dialog<CustomDialogFragment>()?.dialogType == DialogType.DIALOG_REST_ERROR }
        assertTrue(details.dialog<CustomDialogFragment>()!!.message.toString().startsWith("You must be at least 16 years old"))
        // The refused date was not stored on the backend.
        assertNull(user.birthdate)
    }

    @Test
    fun theAddCredentialButtonOpensTheEmailSheet() {
        val main = SignedInStart.home(backend)
        details(main).binding.addSecondaryCredentialBtn.performClick()
        Launcher.settle { main.supportFragmentManager.fragments.any { it is AddSecondaryCredentialFragment } }
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<AddSecondaryCredentialFragment>().single()
        assertEquals(0, sheet.requireArguments().getInt("mode"))
    }
}
