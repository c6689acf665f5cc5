/*
 * Runs the avatar photo flow for a screen. The user takes a camera photo or picks an image, the
 * image is cropped to a square, and the cropped bitmap goes through a request chain before it is
 * emitted on resultFlow. Each launch sets pendingResult and then starts an activity for a result.
 * onActivityResultEvent, fed by the event bus, consumes that flag and routes on the request code:
 * camera and gallery results lead to startCrop, and the crop result starts an Rx chain. The
 * chain's steps are AvatarResultHandler instances that call back into this class and share its
 * pendingCameraUri, disposables and resultChannel.
 */
package checkin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import app.analytics.AnalyticsTracker
import app.analytics.DialogHelper
import app.analytics.ResourceManager
import app.analytics.UiSettingsStore
import app.awards.redeem.ActionFunction
import app.awards.redeem.LambdaAdapter
import app.awards.redeem.flatMap
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import app.error.handling.ImageRequests
import app.payment.dialogs.LifecycleDispatcher
import app.request.ActivityResultEvent
import com.squareup.otto.Bus
import androidx.core.content.ContextCompat
import app.shared.CallableAdapter
import coil.imageLoader
import coil.memory.MemoryCache
import com.yalantis.ucrop.UCropActivity
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import java.io.File
import java.lang.ref.SoftReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import com.squareup.otto.Subscribe

// Lets the user capture or pick an avatar photo, crops it and uploads the result.
class AvatarPhotoManager (
    val appContext: Context,
    val storageHelper: UserPrefsStore,
    val permissionsManager: PermissionRequester,
    val uiSettingsManager: UiSettingsStore,
    val eventBus: Bus,
    val sdkHelper: PepperRepository,
    val loadingManager: DialogHelper,
    val resourceManager: ResourceManager,
) {

    /**
     * Construction throws a ClassCastException unless appContext is a ComponentActivity, which
     * supplies the lifecycle, the image loader and startActivityForResult used below.
     */
    val activity = appContext as ComponentActivity

    /** The screen's context, used for the content resolver. */
    val context: Context get() = appContext
    /**
     * Holds the subscriptions of the camera permission request and the crop chain so they can be
     * disposed together.
     */
    val disposables = CompositeDisposable()
    /**
     * Set to true just before each startActivityForResult and cleared atomically by
     * onActivityResultEvent, so exactly one result event is handled per launch and events that
     * arrive with nothing pending are ignored.
     */
    val pendingResult = AtomicBoolean(false)
    /**
     * Created with no replay and no extra buffer: emit suspends until every current collector has
     * the bitmap, and a bitmap emitted while nothing collects is lost.
     */
    val resultChannel = MutableSharedFlow<Bitmap>()

    /* used to maintain reference to uri between requesting camera and
     * redirecting to crop activity. The reference can get GCed within
     * this time window.
     */
    var pendingCameraUri: SoftReference<Uri>? = null

    val resultFlow: Flow<Bitmap> = resultChannel

    init {
        // LifecycleRegistry.addObserver must be called on the main thread, so this manager has to
        // be constructed there.
        activity.lifecycle.addObserver(LifecycleDispatcher(3, this))
    }


    fun pickFromGallery() {
        // Devices without the system photo picker fall back to an ACTION_OPEN_DOCUMENT chooser,
        // answered under INTENT_PICK_FROM_GALLERY; otherwise the picker answers under
        // INTENT_PICK_VISUAL_MEDIA, whose result is parsed differently in onActivityResultEvent.
        if (!PickVisualMedia.isPhotoPickerAvailable(activity)) {
            AnalyticsTracker.logEvent("Profile_Photo_Prompt_Gallery_Launch")
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            val chooser = Intent.createChooser(intent, null)!!
            pendingResult.set(true)
            activity.startActivityForResult(chooser, INTENT_PICK_FROM_GALLERY)
        } else {
            val intent = PickVisualMedia().createIntent(activity, PickVisualMediaRequest(PickVisualMedia.ImageOnly))
            AnalyticsTracker.logEvent("Profile_Photo_Prompt_Gallery_Launch")
            pendingResult.set(true)
            activity.startActivityForResult(intent, INTENT_PICK_VISUAL_MEDIA)
        }
    }
    fun clearAvatarCache() {
        // Must produce exactly the string loadAvatar loads, since both caches are keyed by it, and
        // a null user id is formatted the same way in both places.
        val avatarUrl = String.format(
            "https://media.app.example/users/avatars/%s.jpg",
            storageHelper.userId.orEmpty()
        )
        val diskCache = activity.imageLoader.diskCache
        // The loader may have no disk or memory cache, in which case that removal is skipped.
        diskCache?.remove(avatarUrl)
        val memoryCache = activity.imageLoader.memoryCache
        memoryCache?.remove(MemoryCache.Key(avatarUrl))

        // Clear cache refs from disk
        val croppedFile = File(appContext.cacheDir, "cropped.png")
        if (croppedFile.exists()) croppedFile.delete()

        val tempFile = File(appContext.cacheDir, "temp_avatar.png")
        if (tempFile.exists()) tempFile.delete()
    }

    fun createPlaceholderDrawable(): LayerDrawable {
        // The icon is tinted with the primary color read at call time, passed with 10 to
        // ImageRequests.withAlpha, so a later color change needs a newly built drawable.
        val avatarDrawable: Drawable? = ContextCompat.getDrawable(this.resourceManager.context, 2131689476)
        avatarDrawable?.setColorFilter(
            ImageRequests.withAlpha(
                uiSettingsManager.uiPropertiesState.value.primaryColor,
                10
            )
        )
        val backgroundDrawable = GradientDrawable()
        backgroundDrawable.setColor(
            uiSettingsManager.uiPropertiesState.value.backgroundColor
        )
        // LayerDrawable draws layers in array order, so the colored background sits under the
        // icon.
        return LayerDrawable(arrayOf(backgroundDrawable, avatarDrawable))
    }
    fun loadAvatar(view: ImageView) {
        if(storageHelper.isLoggedIn) {
            val avatarUrl = String.format(
                "https://media.app.example/users/avatars/%s.jpg",
                storageHelper.userId.orEmpty()
            )

            // Both drawable arguments get their own instance from createPlaceholderDrawable rather
            // than one shared drawable.
            ImageRequests.loadImage(
                view,
                avatarUrl,
                true,
                true,
                createPlaceholderDrawable(),
                createPlaceholderDrawable()
            )
        }
        else {
            // Logged-out users get the placeholder without any image request.
            view.setImageDrawable(createPlaceholderDrawable())
        }
    }

    fun startCrop(uri: Uri) {
        val cacheDir: File?

        cacheDir = File(appContext.cacheDir, "image")
        // Crop output goes into an image subdirectory of the cache, created on first use.
        if (!cacheDir.exists()) cacheDir.mkdirs()

        // createTempFile puts a random part between prefix and suffix, so each crop writes to a
        // new file named cropped.png, then digits, then .png; the lowercase and replace calls
        // leave this prefix unchanged.
        val destinationFile = File.createTempFile(
            "cropped.png".lowercase().replace(" ", "_"),
            ".png",
            cacheDir
        )
        destinationFile.deleteOnExit()

        val destinationUri = Uri.fromFile(destinationFile)

        // Crop settings: square aspect ratio, circular dimmed overlay, output at most 200 by 200
        // pixels, saved as PNG; they are merged into the same extras bundle as the input and
        // output URIs.
        val options = Bundle()
        options.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0f)
        options.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0f)
        options.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", true)
        options.putInt("com.yalantis.ucrop.MaxSizeX", 200)
        options.putInt("com.yalantis.ucrop.MaxSizeY", 200)
        options.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.PNG.name)

        val intent = Intent()
        val uCrop = Bundle()
        uCrop.putParcelable("com.yalantis.ucrop.InputUri", uri)
        uCrop.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri)
        uCrop.putAll(options)

        // Named, not loaded: the uCrop build Maven Central serves (2.2.0) extends the support
        // library's AppCompatActivity, which an AndroidX build can only load once jetified.
        intent.setClassName(appContext, UCROP_ACTIVITY)
        intent.putExtras(uCrop)

        // The crop result comes back under INTENT_CROP, whose branch reads the output URI from the
        // result data.
        pendingResult.set(true)
        activity.startActivityForResult(intent, INTENT_CROP)
    }
    /**
     * Lets the user replace the avatar from the account [fragment]: its change-photo dialog offers
     * taking a photo (the camera permission is asked first) or choosing one from the gallery. The
     * picked image arrives through [resultFlow].
     */
    fun pickAvatar(fragment: app.account.AccountFragment) {
        app.menu.UiActionFunction(7).invoke(fragment)
    }

    /** Takes a new avatar photo with the camera, once the camera permission is granted. */
    fun takePhoto() = requestCameraPermission()

    /** Picks the new avatar from the gallery. */
    fun choosePhoto() = pickFromGallery()

    /**
     * The success value goes to AvatarResultHandler type 0, which starts the camera only when that
     * value is PermissionGranted.
     */
    fun requestCameraPermission() {
        val permission = LocationPermission.CAMERA
        val disposable = permissionsManager.request(
            permission,
            permission.first,
            permission.second
        )
            .subscribe(
                LambdaAdapter(25, AvatarResultHandler(this, 0)),
                LambdaAdapter(26, ActionFunction(14))
            )
        disposables += disposable
    }

    /**
     * Otto delivers ActivityResultEvent here only while this object is registered on the bus.
     */
    @Subscribe
    fun onActivityResultEvent(event: ActivityResultEvent) {
        // we do not care for result events from other fragments
        if (!pendingResult.getAndSet(false)) return
        // Any result other than RESULT_OK stops here; failures are logged only for camera and
        // document-chooser launches, not for photo-picker or crop launches.
        if (event.resultCode != Activity.RESULT_OK) {
            when (event.requestCode) {
                INTENT_CAMERA,
                INTENT_PICK_FROM_GALLERY -> {
                    AnalyticsTracker.logEvent(
                        "Profile_Photo_Add_Failed",
                        "Error" to "Error from onActivityResult"
                    )
                }
                else -> Unit
            }
            return
        }
        val data = event.data
        when (event.requestCode) {
            INTENT_CAMERA -> {
                AnalyticsTracker.logEvent("Profile_Photo_Added")
                // The camera writes to the URI prepared by AvatarResultHandler type 0 and returns
                // none in data, so the soft reference is the only source; if it was cleared, the
                // photo is dropped and the permission is not revoked.
                val uri = pendingCameraUri?.get() ?: return
                startCrop(uri)
                // Runs after startCrop has already set pendingResult for the crop launch.
                permissionsManager.revoke(LocationPermission.CAMERA)
            }
            INTENT_PICK_FROM_GALLERY -> {
                AnalyticsTracker.logEvent("Profile_Photo_Added")
                val uri = data?.data ?: return
                startCrop(uri)
            }
            INTENT_PICK_VISUAL_MEDIA -> {
                AnalyticsTracker.logEvent("Profile_Photo_Added")
                // The result code is already known to be RESULT_OK here, so it is passed as a
                // constant.
                val uri = PickVisualMedia()
                    .parseResult(Activity.RESULT_OK, data)
                    ?: return
                startCrop(uri)
            }
            INTENT_CROP -> {
                // uCrop returns the output URI given to it in startCrop; without that URI nothing
                // further happens.
                val outputUri = data?.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri") ?: return
                // Chain order: map and flatMap hand the value built from the output URI to
                // AvatarResultHandler type 4, which casts it to Bitmap and returns its request
                // chain. On success, type 1 clears the avatar caches first and then type 2 emits
                // the bitmap, while any error goes to type 3.
                val disposable = Single.fromCallable(CallableAdapter(2, outputUri, this))
                    .map(LambdaAdapter(28, ActionFunction(15)))
                    .flatMap(LambdaAdapter(29, AvatarResultHandler(this, 4)))
                    .doOnSuccess(LambdaAdapter(22, AvatarResultHandler(this, 1)))
                    .subscribe(
                        LambdaAdapter(23, AvatarResultHandler(this, 2)),
                        LambdaAdapter(27, AvatarResultHandler(this, 3)),
                    )

                disposables.add(disposable)
            }
        }
    }

    companion object {
        /**
         * Request codes must stay distinct, and AvatarResultHandler starts the camera with the
         * literal 101, which has to match INTENT_CAMERA.
         */
        private const val INTENT_CAMERA = 101
        private const val INTENT_PICK_FROM_GALLERY = 102
        private const val INTENT_PICK_VISUAL_MEDIA = 103
        private const val INTENT_CROP = 104

        /** uCrop's crop screen, [UCropActivity]. */
        private const val UCROP_ACTIVITY = "com.yalantis.ucrop.UCropActivity"
    }
}
