package app.rewards

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import app.award.view.AwardCard
import app.dialogs.CustomDialogFragment
import app.start.BackendTest
import app.start.Launcher
import app.start.SignedInStart
import app.start.Shown
import awards.AwardsCarouselAdapter
import com.elnono.tenants.tenantname.features.main.MainActivity
import com.elnono.tenants.tenantname.ui.customViews.v4.CarouselLayout
import com.google.gson.JsonPrimitive
import home.AwardItemView
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** An award tapped in home's rewards carousel, or the balance card, opens its details sheet with its redemption barcode, the screen at full brightness. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RewardsTest : BackendTest() {
    companion object {
        @BeforeClass @JvmStatic
        fun seedBackend() = synchronized(backend.state) {
            backend.state.settings.add("loyaltyProvider", JsonPrimitive("COMTREX"))
            backend.state.settings.add("offlineCheckinEnabled", JsonPrimitive(true))
        }

        private fun descendants(view: View): Sequence<View> =
            sequenceOf(view) + ((view as? ViewGroup)?.children?.flatMap { descendants(it) } ?: emptySequence())

        /** Home's rewards carousel, once it shows the user's awards, turned to the award [id] as a user swipes it; its card tapped. */
        fun tapAward(main: MainActivity, id: String) {
            val carousel = { descendants(main.window.decorView).filterIsInstance<CarouselLayout>().firstOrNull { (it.adapter?.count ?: 0) > 0 && it.pagedDataAdapter is AwardsCarouselAdapter } }
            Launcher.settle(10_000) { carousel() != null }
            val awards = carousel()!!
            val card = { descendants(awards).filterIsInstance<AwardCard>().firstOrNull { it.award?.id == id } }
            for (page in 0 until awards.adapter!!.count) {
                if (card() != null) break
                awards.currentItem = page
                Launcher.settle(500) { card() != null }
            }
            tap(card()!!)
        }

        /** [card] tapped a moment after it shows, as on a device: a card takes no tap in the clock's first half second (setOnSingleClickListener). */
        private fun tap(card: View) {
            assertTrue(card.isShown)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            card.performClick()
        }
    }

    @Before
    fun noDialogOpen() = synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }

    /** The text of the barcode on the award sheet that [main] shows. */
    private fun sheetBarcode(main: MainActivity): String {
        val sheet = { main.supportFragmentManager.fragments.filterIsInstance<RewardDetailsDialogFragment>().singleOrNull() }
        Launcher.settle { sheet()?.view != null }
        assertEquals(emptyList<String>(), Shown.unlabelled(sheet()!!.requireView()))
        val bitmap = (sheet()!!.binding.barcodeImage.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }

    @Test
    fun anAwardShowsItsBarcodeAtFullBrightness() {
        val main = SignedInStart.home(backend)
        tapAward(main, "award-birthday")
        // the COMTREX barcode of an award carries the member's id
        assertEquals(backend.state.userByCredential("demo@example.com")!!.id, sheetBarcode(main))
        assertEquals(1f, main.window.attributes.screenBrightness)
    }

    @Test
    fun theBalanceCardShowsTheMembersBarcode() {
        val main = SignedInStart.home(backend)
        val card = { descendants(main.window.decorView).filterIsInstance<AwardItemView>().firstOrNull() }
        Launcher.settle(10_000) { card() != null }
        tap(card()!!)
        assertEquals(backend.state.userByCredential("demo@example.com")!!.id, sheetBarcode(main))
    }
}
