package app.rewards

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.allViews
import androidx.core.view.drawToBitmap
import app.award.view.AwardStampView
import app.award.view.StampCardView
import app.awards.redeem.PhysicalStampAwardDialog
import app.dialogs.CustomDialogFragment
import app.start.BackendTest
import app.start.Launcher
import app.start.Shown
import app.start.SignedInStart
import com.elnono.tenants.tenantname.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.xml.KonfettiView
import nl.dionsegijn.konfetti.xml.listeners.OnParticleSystemUpdateListener
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.StampNonceRec

/** Staff press a physical stamper on the stamp card the home opened, and the backend adds the stamp. */
@RunWith(RobolectricTestRunner::class)
class StampCardTest : BackendTest() {
    private val demo get() = backend.state.userByCredential("demo@example.com")!!
    private fun stamps() = synchronized(backend.state) { backend.state.available(demo.awards.first { it["_id"].asString == "award-stamps" }) }

    /** The stamper's pins (the stand-in's stamper layout, at twice its size, shifted). */
    private val stamper = listOf(100f to 100f, 220f to 100f, 100f to 180f, 220f to 180f, 140f to 140f)

    @Before
    fun freshStart() {
        synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }
        synchronized(backend.state) { backend.state.setAvailable(demo.awards.first { it["_id"].asString == "award-stamps" }, 3) }
    }

    /** Home → a tap on the stamp card in the rewards carousel → the physical stamp dialog, once it holds a stamp nonce. */
    private fun openStampCard(): PhysicalStampAwardDialog {
        val main = SignedInStart.home(backend)
        RewardsTest.tapAward(main, "award-stamps")
        val dialog = { main.supportFragmentManager.fragments.filterIsInstance<PhysicalStampAwardDialog>().singleOrNull() }
        Launcher.settle { dialog()?.view != null && dialog()!!.viewModel.stampEncryptionProvider.nonce != null }
        return dialog()!!
    }

    /** Presses [pins] on the dialog's stamp detector, one pointer after another as the stamper lands, on a card of [before] stamps. */
    private fun press(dialog: PhysicalStampAwardDialog, pins: List<Pair<Float, Float>>, before: Int = 3) {
        val detector = dialog.binding.stampDetector
        val time = SystemClock.uptimeMillis()
        for (n in 1..pins.size) {
            val props = Array(n) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            val coords = Array(n) { MotionEvent.PointerCoords().apply { x = pins[it].first; y = pins[it].second; pressure = 1f; size = 1f } }
            val action = if (n == 1) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_POINTER_DOWN or ((n - 1) shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)
            detector.dispatchTouchEvent(MotionEvent.obtain(time, time, action, n, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
        }
        Launcher.settle(3000) { detector.isEnabled && dialog.viewModel.awardState.value!!.availablePoints != before }
    }

    @Test
    fun aStampPressedOnTheCardAddsAStamp() {
        val dialog = openStampCard()
        val bursts = mutableListOf<Party>()
        dialog.binding.particles.onParticleSystemUpdateListener = object : OnParticleSystemUpdateListener {
            override fun onParticleSystemStarted(view: KonfettiView, party: Party, activeSystems: Int) { bursts += party }
            override fun onParticleSystemEnded(view: KonfettiView, party: Party, activeSystems: Int) {}
        }
        press(dialog, stamper)
        assertEquals(4, stamps())
        assertEquals(4, dialog.viewModel.awardState.value!!.availablePoints)
        // the stamp lands with its particle bursts
        assertTrue(bursts.isNotEmpty())
        // and the next press, once the dialog holds a nonce again, is a new stamp
        Launcher.settle { dialog.viewModel.stampEncryptionProvider.nonce != null }
        press(dialog, stamper, before = 4)
        assertEquals(5, stamps())
        assertEquals(5, dialog.viewModel.awardState.value!!.availablePoints)
    }

    /** The help button opens the page that tells how stamping works: its title and three steps shown, and OK back to the card. */
    @Test
    fun theHelpPageTellsHowToStamp() {
        val dialog = openStampCard()
        val view = dialog.binding
        assertTrue(view.helpButton.isShown && Shown.inWindow(view.helpButton))
        view.helpButton.performClick()
        val help = view.helpLayout
        Launcher.settle { help.root.isShown }
        val texts = Shown.texts(help.root)
        for (step in listOf(help.title, help.firstStep, help.secondStep, help.thirdStep)) {
            assertTrue(step.isShown && Shown.inWindow(step) && step.text.isNotBlank())
            assertTrue(step.text.toString() in texts)
        }
        assertTrue(help.confirmButton.isShown && Shown.inWindow(help.confirmButton))
        help.confirmButton.performClick()
        Launcher.settle { view.earnContent.isShown }
        assertTrue(view.earnContent.isShown)
    }

    /** The stamps under [root], earned ones in full and the others faded, as 1 or 0.3. */
    private fun stampsShown(root: View) = root.allViews.filterIsInstance<AwardStampView>()
        .onEach { assertTrue(it.width > 0 && it.height > 0) }.map { it.alpha }.sorted().toList()

    private val threeOfEight = List(5) { 0.3f } + List(3) { 1f }

    /**
     * Home's stamp card, once scrolled into the window, plays its intro: its 8 stamps show, the 3 earned in full, in the
     * award's colour; the stamper's dialog shows them too, with its count, each of its buttons whole in the window.
     */
    @Test
    fun theCardAndItsDialogShowTheEarnedAndMissingStamps() {
        val main = SignedInStart.home(backend)
        val card = { main.window.decorView.allViews.filterIsInstance<StampCardView>().firstOrNull { it.award?.id == "award-stamps" } }
        Launcher.settle(10_000) { card() != null }
        Launcher.swipeUp(main)
        Launcher.settle(5000) { stampsShown(card()!!) == threeOfEight }
        assertEquals(threeOfEight, stampsShown(card()!!))
        // the card wears the award's colour over its image
        assertEquals(Color.parseColor("#C8102E"), (card()!!.contentView.background as ColorDrawable).color)

        RewardsTest.tapAward(main, "award-stamps")
        val dialog = { main.supportFragmentManager.fragments.filterIsInstance<PhysicalStampAwardDialog>().singleOrNull() }
        Launcher.settle(5000) { dialog()?.view?.let { stampsShown(it) } == threeOfEight }
        val view = dialog()!!.binding
        assertEquals(threeOfEight, stampsShown(view.root))
        assertEquals("3", view.stampsTicker.text)
        assertTrue(view.stampsTicker.isShown)
        assertEquals(main.getString(R.string.physical_stamp_count_label), view.stampsLabel.text.toString())
        // the dialog names its mode once, and shows no blank control
        assertEquals(1, view.root.allViews.count { it is TextView && it.isShown && it.text.toString() == main.getString(R.string.physical_stamp_earn) })
        assertEquals(emptyList<String>(), Shown.unlabelled(view.root))
        // and each of its buttons lies whole in the window
        assertEquals(emptyList<String>(), view.root.allViews.filter { (it is Button || it is ImageButton) && it.isShown && !Shown.inWindow(it) }
            .map { main.resources.getResourceEntryName(it.id) }.toList())
    }

    /** A full card, 8 of 8, shows its 8 stamps and count, and above them the redeem icon, a white sign on red, with its word; a tap on it turns the dialog to redeeming, where the stamper spends the card. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aFullCardShowsItsStampsAndARedeemIconThatRedeems() {
        synchronized(backend.state) { backend.state.setAvailable(demo.awards.first { it["_id"].asString == "award-stamps" }, 8) }
        val dialog = openStampCard()
        val view = dialog.binding
        Launcher.settle(5000) { stampsShown(view.root) == List(8) { 1f } }
        assertEquals(List(8) { 1f }, stampsShown(view.root))
        assertEquals("8", view.stampsTicker.text)
        val icon = view.modeImage
        assertEquals(emptyList<String>(), Shown.unlabelled(view.root))
        assertEquals(dialog.getString(R.string.physical_stamp_burn), icon.contentDescription)
        val pixels = icon.drawToBitmap().let { b -> IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) } }
        val red = (icon.background as ColorDrawable).color
        assertTrue("${Integer.toHexString(red)} ${icon.width}x${icon.height} ${pixels.groupBy { it }.mapValues { it.value.size }.entries.sortedBy { -it.value }.take(5).map { Integer.toHexString(it.key) + "=" + it.value }}", pixels.count { it == red } > pixels.size / 4 && pixels.count { it == Color.WHITE } > pixels.size / 20)
        Launcher.tap(icon)
        Launcher.settle { view.burnContent.isShown }
        press(dialog, stamper, before = 8)
        assertEquals(0, stamps())
    }

    @Test
    fun anExpiredNonceAddsNoStampAndAFreshNonceIsFetched() {
        val dialog = openStampCard()
        val expired = dialog.viewModel.stampEncryptionProvider.nonce!!.nonce
        synchronized(backend.state) { backend.state.stampNonces.replaceAll { _, r -> StampNonceRec(r.key, r.nonce, r.userId, 0) } }
        press(dialog, stamper)
        Launcher.settle { dialog.viewModel.stampEncryptionProvider.nonce?.nonce.let { it != null && it != expired } }
        assertEquals(3, stamps())
        assertNotEquals(expired, dialog.viewModel.stampEncryptionProvider.nonce?.nonce)
    }

    @Test
    fun aPatternThatMatchesNoStamperAddsNoStamp() {
        val dialog = openStampCard()
        press(dialog, listOf(100f to 100f, 150f to 100f, 200f to 100f, 250f to 100f, 300f to 100f))
        assertEquals(3, stamps())
    }
}
