/*
 * Implements each callback step of the avatar flow as one function object whose type selects the
 * branch, and each branch works on state of the AvatarPhotoManager it holds. Type 0 handles the
 * camera permission result and starts the camera. Type 4, the default, builds the request chain
 * for a cropped bitmap. Type 1 clears the avatar caches, type 2 hands the final bitmap to
 * resultChannel and type 3 reports an error on the event bus.
 */
package checkin

import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsTracker
import app.awards.redeem.LambdaAdapter
import app.checkout.CheckoutDispatcher
import app.checkout.CheckoutHandler
import app.checkout.flow.DispatchFunction
import app.error.handling.ErrorRetryTransformer
import animation.AnimationLog
import app.locations2.OrderCallbacks
import app.ui3.ActionHandler
import bill.filters.LocalizationTask
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.lang.ref.SoftReference
import kotlinx.coroutines.launch

// Callbacks of the avatar photo flows; [type] selects which one runs.
class AvatarResultHandler(
    val avatarPhotoManager: AvatarPhotoManager,
    val type: Int,
) : Function1<Any?, Any?> {

    /**
     * Every branch returns Unit except the default one, which returns a Single for the caller's
     * flatMap to subscribe to.
     */
    override fun invoke(obj: Any?): Any? {
        when (type) {
            0 -> {
                if (obj is PermissionGranted) {
                    AnalyticsTracker.logEvent("Profile_Photo_Prompt_Camera_Launch")
                    val file = File(avatarPhotoManager.appContext.cacheDir, "image")
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                    // The photo goes to a fresh temp file in the cache's image directory, named
                    // temp_avatar, then a random part, then .png.
                    val photoFile = File.createTempFile("temp_avatar".lowercase().replace(" ", "_"), ".png", file)
                    photoFile.deleteOnExit()
                    val captureIntent = Intent("android.media.action.IMAGE_CAPTURE")
                    // Another app writes the photo, so it gets a content URI from the app's
                    // FileProvider; handing a file URI to another app throws
                    // FileUriExposedException from Android 7.0 on.
                    val photoUri = FileProvider.getUriForFile(
                        avatarPhotoManager.appContext,
                        "com.example.app.fileprovider",
                        photoFile
                    )
                    avatarPhotoManager.pendingCameraUri = SoftReference(photoUri)
                    // The string equals MediaStore.EXTRA_OUTPUT and tells the camera where to
                    // write the full-size photo.
                    captureIntent.putExtra("output", photoUri)
                    val intentCreateChooser = Intent.createChooser(captureIntent, null)!!
                    avatarPhotoManager.pendingResult.set(true)
                    // 101 is the request code that onActivityResultEvent checks as INTENT_CAMERA.
                    avatarPhotoManager.activity.startActivityForResult(intentCreateChooser, 101)
                } else {
                    AnalyticsTracker.logEvent("Profile_Photo_Camera_Permission_Required")
                }
                return Unit
            }
            // Runs in doOnSuccess, before type 2 emits, so cached avatar entries are already gone
            // when collectors react.
            1 -> {
                avatarPhotoManager.clearAvatarCache()
                return Unit
            }
            2 -> {
                val updatedImage = obj as Bitmap?
                avatarPhotoManager.activity.lifecycleScope.launch {
                    // emit suspends, so it runs in a coroutine tied to the activity's lifecycle
                    // and is cancelled if the activity is destroyed first.
                    avatarPhotoManager.resultChannel.emit(updatedImage!!)
                }
                return Unit
            }
            3 -> {
                val error = obj as Throwable
                error.message
                // The throwable itself is not forwarded; only AnimationLog(9) is posted on the
                // bus.
                avatarPhotoManager.eventBus.post(AnimationLog(9))
                return Unit
            }
            else -> {
                // A non-Bitmap input makes this cast throw inside the crop chain's flatMap, and
                // the error then reaches type 3.
                val outputBitmap = obj as Bitmap
                val sdkHelper = avatarPhotoManager.sdkHelper
                val dialogHelper = avatarPhotoManager.loadingManager.createLoadingDialog(2131887300)
                val userId = sdkHelper.storageHelper.userId
                val pepperRepository = sdkHelper.pepperSdk
                val orderRequest = LocalizationTask(12, outputBitmap)
                val actionHandler = ActionHandler(12, pepperRepository, userId)
                // The bitmap work runs on the io scheduler, and the later stages observe on the
                // main thread.
                val two = Single.fromCallable(orderRequest)
                    .flatMap(actionHandler)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                val request = OrderCallbacks<SingleSource<Any>>(14)
                val checkoutHandler = CheckoutHandler(sdkHelper, 17)
                val checkoutDispatcher = CheckoutDispatcher(24, checkoutHandler)
                // Recovery through onErrorResumeNext comes before doOnSuccess, so
                // CheckoutDispatcher also sees a value produced by recovery.
                val withResult = two.onErrorResumeNext(request).doOnSuccess(checkoutDispatcher)
                val rxUtils = sdkHelper.rxUtils
                val single = withResult.compose(rxUtils.dialogTransformer(dialogHelper))
                    .compose(ErrorRetryTransformer(rxUtils, false))
                val action = DispatchFunction(26, outputBitmap)
                // The value this Single emits reaches type 2, which casts it to Bitmap.
                return single.map(LambdaAdapter(24, action))
            }
        }
    }
}
