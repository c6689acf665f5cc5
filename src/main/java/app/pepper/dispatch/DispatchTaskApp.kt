/*
 * Runs one deferred action chosen by kind, reading its inputs from the three constructor slots,
 * whose meaning and cast type differ per kind. Kind 12 plays a shrinking circular reveal on a
 * stamp-award dialog, 13 fails a lazily held subject with a retry-cancelled error, and 16 loads an
 * image into a view. Any other kind makes run do nothing, and a slot of the wrong type throws a
 * cast exception.
 */
package app.pepper.dispatch

import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.net.Uri
import android.os.Bundle
import android.util.ArrayMap
import android.util.Rational
import android.view.Surface
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import androidx.camera.core.CameraControl.OperationCanceledException
import androidx.lifecycle.LiveData
import animation.RevealListener
import androidx.camera.core.SurfaceRequest
import com.google.firebase.perf.session.SessionManager
import com.elnono.base.data.errors.RetryCanceledException
import com.elnono.base.ui.custom_views.PepperButton
import com.elnono.secretdj.ui.ImageBinder
import com.stripe.hcaptcha.HCaptchaException
import com.stripe.hcaptcha.webview.HCaptchaWebView
import common.CachedTenant
import binding.DialogPhysicalStampAwardBinding
import app.util.DialogFactory
import app.error.handling.ErrorHandler
import androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback
import kotlin.jvm.functions.Function2
import handlers.ResponseHandler
import retrofit2.Response
import dagger.internal.Provider
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import com.google.firebase.perf.v1.GaugeMetric
import com.google.firebase.perf.v1.TraceMetric
import com.google.android.gms.tasks.TaskCompletionSource
import app.awards.redeem.EarnType
import app.awards.redeem.PhysicalStampAwardDialog
import app.ime.locale.FieldValidator
import androidx.viewbinding.ViewBinding

/**
 * Runnable that performs one of several deferred actions, chosen by [kind],
 * on the objects it was created with.
 *
 * These are the app's own kinds of this lambda group. DispatchTask.kt beside this file holds the
 * group's other kinds, which are library internals (Firebase Performance, CameraX, Fragment
 * transitions, hCaptcha, EmojiCompat, ...) that the libraries themselves provide; it stays out of
 * the build (left-out.txt).
 */
class DispatchTask(
  val target: Any?,
  val argument: Any?,
  val extra: Any?,
  val kind: Int
) : Runnable
{
  override fun run() {
    when (kind) {
      12 -> {
        val HELP = EarnType.HELP
        val earnType = argument as EarnType
        val dialog = extra as PhysicalStampAwardDialog
        // Reveal from the centre of the relevant control, or from the bottom-right corner
        val startX: Int
        val startY: Int
        // Picks the circle's centre: a HELP argument uses the help button's centre; otherwise a
        // non-HELP target uses the root's bottom-right corner; only a HELP target with a non-HELP
        // argument uses the earn button's centre.
        if (earnType == HELP) {
          val helpButton = (dialog.getBinding() as DialogPhysicalStampAwardBinding).helpGroup.button as PepperButton
          // Centre from the button's own left and width, e.g. left 40 and width 100 give x 90.
          startX = helpButton.left + helpButton.width / 2
          val helpButton1 = (dialog.getBinding() as DialogPhysicalStampAwardBinding).helpGroup.button as PepperButton
          startY = helpButton1.top + helpButton1.height / 2
        } else if (target as EarnType != HELP) {
          startX = (dialog.getBinding() as DialogPhysicalStampAwardBinding).revealRoot.width
          startY = (dialog.getBinding() as DialogPhysicalStampAwardBinding).revealRoot.height
        } else {
          val anchor = (dialog.getBinding() as DialogPhysicalStampAwardBinding).earnButton
          startX = anchor.left + anchor.width / 2
          val anchor1 = (dialog.getBinding() as DialogPhysicalStampAwardBinding).earnButton
          startY = anchor1.top + anchor1.height / 2
        }
        val rootView = (dialog.getBinding() as DialogPhysicalStampAwardBinding).revealRoot
        // The radius must reach the corner farthest from the start point. With a 400×800 root and
        // start (400, 800), maxDistX is 400 and maxDistY is 800, giving sqrt(800000) ≈ 894.4,
        // which is rounded up to 895.
        val maxDistX = Math.max(rootView.width - startX, startX)
        val width = Math.pow(maxDistX.toDouble(), 2.0)
        val maxDistY = Math.max(rootView.height - startY, startY)
        val distanceSquared = Math.pow(maxDistY.toDouble(), 2.0) + width
        val finalRadius = Math.ceil(Math.sqrt(distanceSquared)).toInt()
        // Starts at the full radius and ends at 0, so the circle shrinks onto the start point and
        // hides the root rather than revealing it.
        val reveal = ViewAnimationUtils.createCircularReveal(rootView, startX, startY, finalRadius.toFloat(), 0f)
        reveal.addListener(RevealListener(1, dialog))
        reveal.interpolator = AccelerateDecelerateInterpolator()
        reveal.duration = 300L
        reveal.start()
      }
      13 -> {
        // Kind 13: target is the error, argument the ErrorHandler, and extra a Lazy whose value is
        // the PublishSubject; reading value creates the subject if it has not been created yet.
        val error = target as Throwable
        // When the error has no message, the text comes from the error handler's string resource
        // instead, and the original error is passed along too; onError ends the subject, so its
        // later emissions are dropped.
        val msg = error.message
        val lazy = extra as Lazy<*>
        (lazy.value as PublishSubject<*>).onError(
          RetryCanceledException(msg ?: (argument as ErrorHandler).resourceManager.getString(2131886800), error)
        )
      }
      16 -> {
        // Kind 16: the binder, the image view and a nullable url from the three slots, handed
        // unchanged to ImageBinder.loadImage.
        val binder = target as ImageBinder
        val imageView = argument as ImageView
        val url = extra as String?
        ImageBinder.loadImage(binder, imageView, url)
      }
    }
  }
}

/** The dialog's view binding; the reveal above reads it through this getter form. */
private fun PhysicalStampAwardDialog.getBinding(): ViewBinding = binding
