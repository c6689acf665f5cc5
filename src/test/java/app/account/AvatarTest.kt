/*
 * Drives the avatar flow from the signed-in home screen under Robolectric. The account hub's
 * avatar opens the change-photo dialog, a generated PNG comes back from the picker, and the app's
 * next request must be the crop screen. The crop result is then fed back by hand: either with an
 * output file written where the crop library would write it, or as a cancel. Backend state is
 * shared across tests, so each check reads it under its lock. The upload test clears the stored
 * photo again in a finally block, which the cancel test relies on when it expects no photo.
 */
package app.account

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.start.BackendTest
import app.start.Launcher
import app.start.SignedInStart
import coil.imageLoader
import coil.memory.MemoryCache
import com.elnono.tenants.tenantname.features.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * U2 the avatar photo: picked from the account hub, cropped by uCrop's screen, uploaded. Real
 * graphics, since the app decodes the cropped image with ImageDecoder from the content resolver.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AvatarTest : BackendTest() {

    /**
     * The open-dialog set is static, so it is cleared under its own lock before each test;
     * otherwise a dialog left by an earlier test would still count.
     */
    @Before
    fun noDialogOpen() {
        synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }
    }

    /**
     * Writes a 40 by 40 transparent PNG and returns the same file. It creates the parent folders
     * first, since neither the cache file's folder nor the crop output's folder need exist yet.
     */
    private fun image(file: File) = file.apply {
        parentFile!!.mkdirs()
        outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The hub's avatar tapped, "choose photo", an image picked: the crop screen's request. */
    private fun pickPhoto(main: MainActivity): Intent {
        val hub = AccountTest.hub(main)
        hub.binding.avatarImage.performClick()
        Launcher.settle { hub.childFragmentManager.fragments.isNotEmpty() }
        val dialog = hub.childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
        assertEquals(DialogType.DIALOG_CHANGE_PHOTO, dialog.dialogType)
        dialog.binding.buttonTwo.performClick()
        // The picker request is taken from the shadow so that receiveResult answers the very
        // intent the app started.
        val picker = shadowOf(main).nextStartedActivityForResult.intent
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image(File(main.cacheDir, "picked.png")))))
        Launcher.settle(500)
        val crop = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.component!!.className)
        return crop
    }

    private fun photoOf(userId: String) = synchronized(backend.state) { backend.state.users.getValue(userId).photo }

    @Test
    fun aPickedAndCroppedPhotoIsUploaded() {
        val main = SignedInStart.home(backend)
        val store = SignedInStart.graph().storageHelper.get()
        val userId = store.getUserId()!!
        val cached = MemoryCache.Key("https://media.app.example/users/avatars/$userId.jpg")
        // A 1 by 1 bitmap is planted under the avatar's cache key, so the test can see the app
        // evict the old avatar once the new one is uploaded.
        main.imageLoader.memoryCache!![cached] = MemoryCache.Value(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        try {
            val crop = pickPhoto(main)
            // uCrop writes the cropped image to the output it was given
            val output = crop.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")!!
            image(File(output.path!!))
            shadowOf(main).receiveResult(crop, Activity.RESULT_OK, Intent().putExtra("com.yalantis.ucrop.OutputUri", output))
            // Both conditions are awaited together, because the stored user's flag and the cache
            // eviction may land in either order.
            Launcher.settle { store.getUser()?.isHasProfilePhoto == true && main.imageLoader.memoryCache!![cached] == null }
            assertNotNull(photoOf(userId))
            assertTrue(store.getUser()!!.isHasProfilePhoto)
            assertNull(main.imageLoader.memoryCache!![cached])
        } finally {
            synchronized(backend.state) { backend.state.users.getValue(userId).photo = null }
        }
    }

    @Test
    fun aCancelledCropUploadsNothing() {
        val main = SignedInStart.home(backend)
        val store = SignedInStart.graph().storageHelper.get()
        val crop = pickPhoto(main)
        // A cancel carries no result intent, so the app has to treat a null data intent as nothing
        // cropped.
        shadowOf(main).receiveResult(crop, Activity.RESULT_CANCELED, null)
        Launcher.settle(1000)
        assertNull(photoOf(store.getUserId()!!))
        assertFalse(store.getUser()!!.isHasProfilePhoto)
    }
}
