package app.rewards

import android.graphics.drawable.BitmapDrawable
import app.api.UsersApi
import app.dialogs.CustomDialogFragment
import app.home2.AwardClickHandler
import app.start.BackendTest
import app.start.Launcher
import app.start.SignedInStart
import com.google.gson.JsonPrimitive
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** R1: an award tapped on home opens its details sheet with its redemption barcode, the screen at full brightness. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RewardsTest : BackendTest() {
    companion object {
        @BeforeClass @JvmStatic
        fun seedBackend() = synchronized(backend.state) {
            backend.state.settings.add("loyaltyProvider", JsonPrimitive("COMTREX"))
            backend.state.settings.add("offlineCheckinEnabled", JsonPrimitive(true))
        }
    }

    @Test
    fun anAwardShowsItsBarcodeAtFullBrightness() {
        synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }
        val main = SignedInStart.home(backend).also { Launcher.settle() }
        val award = SignedInStart.graph().sdkSettings.get().api(UsersApi::class.java).getAwards(null).blockingGet()
            .items.map { it as com.dorvono.peppersdk.model.awards.Award }.first { it.id == "award-birthday" }
        AwardClickHandler(award, SignedInStart.anchorOf(main).itemBinder).invoke()
        val sheet = { main.supportFragmentManager.fragments.filterIsInstance<RewardDetailsDialogFragment>().singleOrNull() }
        Launcher.settle { sheet()?.view != null }
        val bitmap = (sheet()!!.binding.barcodeImage.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        val decoded = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        // the COMTREX barcode of an award carries the member's id
        assertEquals(backend.state.userByCredential("demo@example.com")!!.id, decoded.text)
        assertEquals(1f, main.window.attributes.screenBrightness)
    }
}
