/*
 * A multi-purpose callback whose mode picks one of eight actions, each casting the invoked
 * argument and the stored value to the types it needs. The actions are boot screen error display,
 * favorite error handling on the home presenter, a map camera move, the physical stamp award
 * particles and reveal, location check-in, a push token update, a location permission follow-up
 * and pre-order product focus. The stored flag tunes each action, such as zoom level, title
 * animation or whether an update is forced. Modes 4 and 6 return the value of the call they make,
 * and every other mode returns Unit.
 */
package app.misc

import android.animation.AnimatorSet
import android.graphics.Color
import android.location.Location
import android.view.ViewAnimationUtils
import app.animation.ViewAnimations
import app.awards.redeem.EarnType
import app.awards.redeem.FragmentAnimatorListener
import app.awards.redeem.PhysicalStampAwardDialog
import app.awards.redeem.BaseHiltFragment
import app.home.HomePresenter
import app.home.ShowErrorAction
import app.menu.filter.ProductToFocus
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.Rotation
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.models.Shape
import nl.dionsegijn.konfetti.core.models.Size
import app.preorder.handlers.PreOrderPresenter
import app.session.Product
import app.util2.AppUtils
import common.ValueHolder
import binding.DialogPhysicalStampAwardBinding
import checkin.CheckInManager
import checkin.LocationPermissionState
import checkin.LocationProvider
import checkin.PermissionGranted
import checkin.PermissionPartiallyGranted
import checkin.UserPushUpdater
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.elnono.base.data.errors.NoInternetException
import com.elnono.base.data.errors.ServerConnectionException
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase
import com.elnono.tenants.tenantname.features.startup.boot.BootActivity
import com.dorvono.peppersdk.model.error.PepperError
import io.reactivex.Single
import java.util.concurrent.TimeUnit

internal class BootUiAction : (Any?) -> Any? {
  private val mode: Int

  private val flag: Boolean

  private val value: Any?

  public constructor(value: Any?, flag: Boolean, mode: Int) {
    this.mode = mode
    this.flag = flag
    this.value = value
  }

  /**
   * Holds the same fields as the other constructor with the first two arguments swapped; invoke
   * looks only at mode, not at which constructor ran.
   */
  public constructor(flag: Boolean, value: Any?, mode: Int) {
    this.mode = mode
    this.flag = flag
    this.value = value
  }

  public override fun invoke(p1: Any?): Any? {
    val flag = flag
    val value = value
    when(mode) {
      0 -> {
        val activity = p1 as BootActivity
        val animator = activity.animatorSet
        // running stays null when no animator is set, so only an animator that is actually running
        // is ended before the field is cleared.
        val running = if(animator != null) animator.isRunning() else null
        if(running == true) {
          val current = activity.animatorSet
          if(current != null) {
            current.end()
          }
        }
        activity.animatorSet = null
        activity.setButtonsVisible(true, flag)
        // The error type picks the message: the two network exceptions have their own strings, a
        // PepperError shows its own message when it has one, and anything else, including null,
        // gets the fallback string.
        when(value) {
          is NoInternetException -> {
            val message = activity.getString(2131886687)
            activity.showError(message)
          }
          is ServerConnectionException -> {
            val message = activity.getString(2131886688)
            activity.showError(message)
          }
          is PepperError -> {
            val message = value.message ?: activity.getString(2131886822)
            activity.showError(message)
          }
          else -> {
            val message = activity.getString(2131886822)
            activity.showError(message)
          }
        }
      }
      1 -> {
        val error = p1 as Throwable
        val presenter = value as HomePresenter
        // The favorite flow is set to flag before the error action runs on the view.
        presenter.favoriteFlow.value = flag
        presenter.runOnView(ShowErrorAction(error, presenter, 1))
      }
      2 -> {
        val map = p1 as GoogleMap
        val location = value as Location
        val target = LatLng(location.getLatitude(), location.getLongitude())
        // flag chooses the closer zoom, 17 instead of 13; the camera move takes 500 ms and has no
        // completion callback.
        val zoom = if(flag) 17.0f else 13.0f
        val update = CameraUpdateFactory.newLatLngZoom(target, zoom)
        map.animateCamera(update, 500, null)
      }
      3 -> {
        val host = p1 as BaseHiltFragment<*, *, *>
        val dialog = host as PhysicalStampAwardDialog
        val earnType = value as EarnType
        val firstSize = Size(28, 15.0f)
        // The other five sizes reuse the first size's 15.0f mass and pass 0.2f as the third
        // argument, giving six sizes from 16 to 36.
        val baseSize = firstSize.mass
        val size16 = Size(16, baseSize, 0.2f)
        val size20 = Size(20, baseSize, 0.2f)
        val size24 = Size(24, baseSize, 0.2f)
        val size32 = Size(32, baseSize, 0.2f)
        val size36 = Size(36, baseSize, 0.2f)
        val sizes = listOf(firstSize, size16, size20, size24, size32, size36)
        val icon = dialog.createHighlightIcon()
        val shape = Shape.DrawableShape(icon, true)
        val shapes = listOf(shape)
        val color = Color.parseColor("#AAFFC926")
        val colors = listOf(color)
        val velocity = Rotation(multiplier2D = 0.0f, multiplier3D = 2.0f)
        val timing = Emitter(100L, TimeUnit.MILLISECONDS)
        // max(40) spreads 40 particles over the emitting time: with 100 ms, 100 / 40 = 2, which
        // gives 0.002 per ms.
        val emitter = timing.max(40)
        val position = Position.Relative(0.5, 0.5)
        val burst = Party(spread = 360, speed = 0.0f, maxSpeed = 10.0f, damping = 0.97f, size = sizes, colors = colors, shapes = shapes, position = position, rotation = velocity, emitter = emitter)
        val binding = dialog.binding as DialogPhysicalStampAwardBinding
        // The second burst is a copy spinning the opposite way, multiplier3D -2 against 2, so both
        // directions appear together.
        val bursts = listOf(burst, burst.copy(rotation = Rotation(multiplier2D = 0.0f, multiplier3D = -2.0f)))
        binding.particles.start(bursts)
        val scaleFrom = 1.2f
        val scaleTo = 1.0f
        val stampAnimator = ViewAnimations.scaleAnimator(binding.stamp, scaleFrom, scaleTo)
        stampAnimator.start()
        // The title is scaled along with the stamp only when flag is set and the header is
        // visible.
        if(flag && AppUtils.isVisible(binding.header)) {
          val titleAnimator = ViewAnimations.scaleAnimator(binding.title, scaleFrom, scaleTo)
          titleAnimator.start()
        }
        // The reveal and the second particle stream run only for BURN, and only once the fragment
        // has a view.
        if(earnType == EarnType.BURN) {
          val view = dialog.view
          if(view != null) {
            // Both reveal radii reach the farthest corner from the center
            val cover = binding.cover
            val coverCenterX = binding.cover.getWidth() / 2
            val coverCenterY = binding.cover.getHeight() / 2
            val exponent = 2.0
            // Taking the larger side keeps odd sizes covered: a 301 by 200 cover has its center at
            // 150, 100, with distances 151 and 100, so the radius is ceil(sqrt(22801 + 10000)) =
            // ceil(181.1) = 182.
            val coverWidthSquared = Math.pow(Math.max(cover.getWidth() - coverCenterX, coverCenterX).toDouble(), exponent)
            val coverHeightSquared = Math.pow(Math.max(cover.getHeight() - coverCenterY, coverCenterY).toDouble(), exponent)
            val coverRadius = Math.ceil(Math.sqrt(coverHeightSquared + coverWidthSquared)).toInt().toFloat()
            val noRadius = 0.0f
            val hideCover = ViewAnimationUtils.createCircularReveal(cover, coverCenterX, coverCenterY, coverRadius, noRadius)
            hideCover.addListener(FragmentAnimatorListener(dialog, 1))
            val container = binding.container.root
            // The container's center comes from the fragment view's size, while the distances to
            // its edges use the container's own width and height.
            val centerX = view.getWidth() / 2
            val centerY = view.getHeight() / 2
            val containerWidthSquared = Math.pow(Math.max(container.getWidth() - centerX, centerX).toDouble(), exponent)
            val containerHeightSquared = Math.pow(Math.max(container.getHeight() - centerY, centerY).toDouble(), exponent)
            val containerRadius = Math.ceil(Math.sqrt(containerHeightSquared + containerWidthSquared)).toInt().toFloat()
            val showContainer = ViewAnimationUtils.createCircularReveal(container, centerX, centerY, noRadius, containerRadius)
            showContainer.addListener(FragmentAnimatorListener(dialog, 2))
            val animatorSet = AnimatorSet()
            // The cover shrinks to nothing first, then the container grows from a point;
            // setDuration applies 450 ms to each, so the pair runs about 900 ms.
            animatorSet.playSequentially(hideCover, showContainer)
            animatorSet.setDuration(450L)
            animatorSet.start()
            val highlightIcon = dialog.createHighlightIcon()
            val size135 = Size(20, 135.0f, 5.0f)
            val size140 = Size(24, 140.0f, 5.0f)
            val size155 = Size(32, 155.0f, 5.0f)
            val size160 = Size(36, 160.0f, 5.0f)
            val size150 = Size(28, 150.0f, 5.0f)
            val size130 = Size(16, 130.0f, 5.0f)
            // Each stream size pairs a dp size with a mass between 130 and 160 and passes 5.0f as
            // the third argument.
            val streamSizes = listOf(size150, size130, size135, size140, size155, size160)
            val streamShape = Shape.DrawableShape(highlightIcon, true)
            val streamShapes = listOf(streamShape)
            val streamColor = Color.parseColor("#AAFFC926")
            val streamColors = listOf(streamColor)
            val streamVelocity = Rotation(enabled = true, speed = 0.03f, variance = 0.1f, multiplier2D = 8.0f, multiplier3D = 0.0f)
            // A Long.MAX_VALUE duration keeps this stream emitting for as long as the particle
            // view runs it.
            val streamTiming = Emitter(Long.MAX_VALUE, TimeUnit.MILLISECONDS)
            // perSecond(10) gives a rate of 1.0f / 10 = 0.1 per ms.
            val streamEmitter = streamTiming.perSecond(10)
            val topLeft = Position.Relative(0.0, 0.0)
            val bottomRight = Position.Relative(1.0, 1.0)
            // between spreads the emission position over the whole view, from the top-left to the
            // bottom-right corner.
            val area = topLeft.between(bottomRight)
            val stream = Party(angle = 270, speed = 0.4f, maxSpeed = 1.0f, size = streamSizes, colors = streamColors, shapes = streamShapes, timeToLive = 1000L, position = area, rotation = streamVelocity, emitter = streamEmitter)
            val streamBinding = dialog.binding as DialogPhysicalStampAwardBinding
            // The four streams differ only in rotation speed, 0.03, -0.03, 0.01 and -0.01; the
            // copies otherwise take Rotation's defaults rather than the first stream's variance
            // and 2D multiplier.
            val streams = listOf(stream, stream.copy(rotation = Rotation(speed = -0.03f, multiplier3D = 0.0f)), stream.copy(rotation = Rotation(speed = 0.01f, multiplier3D = 0.0f)), stream.copy(rotation = Rotation(speed = -0.01f, multiplier3D = 0.0f)))
            streamBinding.particles.start(streams)
          }
        }
      }
      4 -> {
        val location = p1 as com.dorvono.peppersdk.model.locations.Location
        val checkInFlow = value as CheckInManager
        // Mode 4 returns what checkInLocation gives instead of Unit.
        return checkInFlow.checkInLocation(location, flag)
      }
      5 -> {
        val token = p1 as String
        val pushUpdater = value as UserPushUpdater
        // flag forces the update; otherwise it runs only when the token differs from the stored
        // gcmToken, and a missing stored value counts as different.
        if(flag || token != pushUpdater.store.preferences.getString("gcmToken", null)) {
          pushUpdater.updateUserDetails(token)
        }
      }
      6 -> {
        val permissionState = p1 as LocationPermissionState
        val locationProvider = value as LocationProvider
        // A full grant always checks location settings, a partial grant does so only when flag is
        // false, and every other state gives a Single of false.
        return if(permissionState is PermissionGranted) {
          locationProvider.ensureLocationSettings()
        } else if(permissionState is PermissionPartiallyGranted && !flag) {
          locationProvider.ensureLocationSettings()
        } else {
          Single.just(false)
        }
      }
      else -> {
        val holder = p1 as ValueHolder<*>
        // A null product in the holder is reported as FocusedProductNotAvailableError instead of
        // being focused.
        val product = holder.value as Product?
        val presenter = value as PreOrderPresenter
        if(product != null) {
          val screenSubject = presenter.screenSubject
          // flag goes into ProductToFocus as given, with false as its third value.
          val focus = ProductToFocus(product, flag, false)
          screenSubject.onNext(focus)
        } else {
          val error = PreOrderUseCase.JourneyError.FocusedProductNotAvailableError()
          presenter.handleJourneyError(error)
        }
      }
    }
    // Modes that return nothing explicitly end here with Unit.
    return Unit
  }
}
