/*
 * Robolectric tests drive the signed-in home screen against the in-process test backend, covering
 * voucher redemption, referral sharing and the member QR with its Google Wallet save. Each test
 * goes through open, which builds an ACTION module item, runs the action the home's item binder
 * makes for it, and waits until the resulting fragment has a view. Outcomes are read from
 * backend.state, from the error dialog's message, or from the intents the shadowed application and
 * activity recorded. Writes to backend.state are made under its lock. The static open-dialog list
 * is cleared before each test, and the Wallet flag is reset after each one.
 */
package app.loyalty

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.barcode.dialogs.BarcodeDialogFragment
import app.dialogs.CustomDialogFragment
import app.start.BackendTest
import app.start.Launcher
import app.start.SignedInStart
import app.start.Shown
import app.vouchers.VouchersFragment
import com.dorvono.peppersdk.model.view.ModuleItem
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.main.MainActivity
import com.google.android.gms.pay.Pay
import com.google.gson.JsonPrimitive
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.jsonOf
import stubs.shaped
import ui.refer.ReferFragment

/** R3 a voucher redeemed, R4 a referral code shared, R5 the member QR and its Google Wallet save, each from home's module actions. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoyaltyTest : BackendTest() {
    /**
     * Runs once for the class, before any test, so every test here sees this provider setting in
     * the backend.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun seedBackend() = synchronized(backend.state) {
            // the member's code is their user id
            backend.state.settings.add("loyaltyProvider", JsonPrimitive("COMTREX"))
        }
    }

    /**
     * A getter, so the lookup runs again on each read; the !! throws if the backend holds no user
     * for the demo credential.
     */
    private val userId get() = backend.state.userByCredential("demo@example.com")!!.id

    @Before
    fun noDialogOpen() {
        // Clears the static list so that no dialog registered by an earlier test carries into this
        // one.
        synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }
    }

    @After
    fun noWallet() {
        // The flag is static, so resetting it keeps the QR test's true from reaching the other
        // tests.
        Pay.walletInstalled = false
    }

    /**
     * Flattens depth first, each fragment followed by everything under its child manager, so
     * fragments hosted in children are found too; a host with child A, which has child B, yields
     * [host, A, B].
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    /**
     * singleOrNull gives null both when no fragment matches and when several do, so a settle loop
     * waiting for non-null keeps waiting if duplicates exist.
     */
    private inline fun <reified F : Fragment> MainActivity.find() = supportFragmentManager.all().filterIsInstance<F>().singleOrNull()

    /** Home, then the module item whose ACTION is [action] tapped; the screen [F] it opens, once its view is up. */
    private inline fun <reified F : Fragment> open(action: String): Pair<MainActivity, F> {
        val main = SignedInStart.home(backend)
        // For action "PROFILE" this builds the item with id "item-PROFILE" and type "ACTION",
        // shaped into the SDK's ModuleItem.
        val item = shaped(jsonOf("id" to "item-$action", "title" to action, "type" to "ACTION", "action" to action), ModuleItem::class.java)
        // buildAction returns a nullable callback; the !! fails the test if the binder makes no
        // action for this item.
        SignedInStart.anchorOf(main).itemBinder.buildAction(item)!!.invoke()
        // Waits for a view, not just the fragment, because callers read its binding straight away.
        Launcher.settle { main.find<F>()?.view != null }
        return main to main.find<F>()!!
    }

    /**
     * Before typing, checks that no view lacks a label and that the input hint reaches a contrast
     * of at least 3.0; the pair is returned after the click.
     */
    private fun redeem(code: String): Pair<MainActivity, VouchersFragment> = open<VouchersFragment>("PROFILE").also { (_, vouchers) ->
        assertEquals(emptyList<String>(), Shown.unlabelled(vouchers.requireView()))
        assertTrue(app.account.UserDetailsTest.hintContrast(vouchers.binding.inputLayout) >= 3.0)
        vouchers.binding.editText.setText(code)
        vouchers.binding.button.performClick()
    }

    /**
     * Waits for an error dialog to appear and returns its message as plain text.
     */
    private fun errorOn(main: MainActivity): String {
        Launcher.settle { main.find<CustomDialogFragment>() != null }
        return main.find<CustomDialogFragment>()!!.message.toString()
    }

    @Test
    fun aVoucherCodeIsRedeemedAndTheScreenCloses() {
        val (main, _) = redeem("welcome2")
        Launcher.settle { main.find<VouchersFragment>() == null }
        // The code was typed as "welcome2" but is found under "WELCOME2", so the redemption
        // matched the voucher whatever the case of the entry.
        assertTrue(backend.state.vouchers.getValue("WELCOME2").redeemedBy.contains(userId))
        // the voucher's award is the user's
        assertEquals(1, backend.state.available(backend.state.userByCredential("demo@example.com")!!.awards.single { it["_id"].asString == "award-welcome" }))
        assertEquals(null, main.find<VouchersFragment>())
    }

    @Test
    fun anUnknownVoucherIsRefusedReadably() {
        val (main, _) = redeem("NOSUCHCODE")
        // An unknown code and an empty one produce two different strings: voucher_invalid here and
        // invalid_voucher_code below.
        assertEquals(main.getString(R.string.voucher_invalid), errorOn(main))
    }

    @Test
    fun anEmptyCodeIsRefusedWithoutAsking() {
        val (main, _) = redeem("")
        assertEquals(main.getString(R.string.invalid_voucher_code), errorOn(main))
    }

    @Test
    fun theShareTextHoldsTheNewReferralCode() {
        val (main, refer) = open<ReferFragment>("LOGIN")
        refer.binding.referButton.performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The peek does not consume the recorded start; the next line takes it.
        Launcher.settle { app.peekNextStartedActivity() != null }
        val chooser = app.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // single throws unless exactly one referral names this user as referer, so the click
        // created exactly one referral.
        val code = backend.state.referrals.values.single { it.refererId == userId }.code
        // The chooser wraps the share intent in EXTRA_INTENT, and the text is read from that inner
        // intent.
        val text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains(code.toString()))
        assertTrue(main.find<ReferFragment>() != null)
    }

    @Test
    fun aReferralTheBackendRefusesShowsWhyAndSharesNothing() {
        // Turned off under the backend's lock; the finally block turns it back on so that later
        // tests see referrals enabled.
        synchronized(backend.state) { backend.state.settings.addProperty("referralEnabled", false) }
        try {
            val (main, refer) = open<ReferFragment>("LOGIN")
            refer.binding.referButton.performClick()
            // the backend's message
            assertEquals("REFERRALS_DISABLED", errorOn(main))
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        } finally {
            synchronized(backend.state) { backend.state.settings.addProperty("referralEnabled", true) }
        }
    }

    @Test
    fun theMemberQrEncodesTheUserAndWalletSavesTheBackendsToken() {
        // Set before opening so the dialog finds Wallet available when it builds its buttons.
        Pay.walletInstalled = true
        val (main, dialog) = open<BarcodeDialogFragment>("MARKETING_OPTIONS")
        val bitmap = (dialog.binding.barcodeView.drawable as BitmapDrawable).bitmap
        // Copies the ARGB pixels row by row, with the bitmap width as the stride, which is the
        // layout RGBLuminanceSource expects.
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // ZXing throws if it finds no code in the image, which also fails the test.
        val decoded = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        assertEquals(userId, decoded.text)
        assertEquals(1f, main.window.attributes.screenBrightness)
        assertEquals(View.VISIBLE, dialog.binding.incAddToWalletButton.visibility)

        // Drains any start-for-result already recorded, so the one read below comes from the
        // button click.
        while (shadowOf(main).nextStartedActivityForResult != null) Unit
        dialog.binding.incAddToWalletButton.performClick()
        Launcher.settle { shadowOf(main).peekNextStartedActivityForResult() != null }
        val save = shadowOf(main).nextStartedActivityForResult
        assertEquals(Pay.ACTION_SAVE_PASSES, save.intent.action)
        assertEquals(backend.state.walletTokens.getValue(userId), save.intent.getStringExtra(Pay.EXTRA_JWT))
        // Wallet saved the pass: the dialog closes
        shadowOf(main).receiveResult(save.intent, Activity.RESULT_OK, null)
        Launcher.settle { main.find<BarcodeDialogFragment>() == null }
        assertEquals(null, main.find<BarcodeDialogFragment>())
    }
}
