package app.rewards

import android.os.SystemClock
import android.view.MotionEvent
import app.awards.redeem.PhysicalStampAwardDialog
import app.dialogs.CustomDialogFragment
import app.start.BackendTest
import app.start.Launcher
import app.start.SignedInStart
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
import stubs.StampNonceRec

/** R2: staff press a physical stamper on the stamp card the home opened, and the backend adds the stamp. */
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

    /** Presses [pins] on the dialog's stamp detector, one pointer after another as the stamper lands. */
    private fun press(dialog: PhysicalStampAwardDialog, pins: List<Pair<Float, Float>>) {
        val detector = dialog.binding.stampDetector
        val time = SystemClock.uptimeMillis()
        for (n in 1..pins.size) {
            val props = Array(n) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            val coords = Array(n) { MotionEvent.PointerCoords().apply { x = pins[it].first; y = pins[it].second; pressure = 1f; size = 1f } }
            val action = if (n == 1) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_POINTER_DOWN or ((n - 1) shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)
            detector.dispatchTouchEvent(MotionEvent.obtain(time, time, action, n, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
        }
        Launcher.settle(3000) { detector.isEnabled && dialog.viewModel.awardState.value!!.availablePoints != 3 }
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
