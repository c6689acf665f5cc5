/*
 * Packs many unrelated deferred actions into one Runnable: each instance carries three untyped
 * slots (target, argument, extra) and an integer kind, and run() casts the slots to the types that
 * kind expects before acting. The actions cover performance event queuing, LiveData observer
 * swaps, personalization logging, camera surface and focus-metering requests, fragment view
 * transitions, HTTP callback delivery, hCaptcha error reporting and EmojiCompat font loading. A
 * caller must pair the slots with the kind exactly. A mismatch shows up only as a
 * ClassCastException when run() executes, not when the task is built.
 */
package app.pepper.dispatch

import analytics.AnalyticsLogger
import analytics.AnalyticsLoggerImpl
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
import androidx.fragment.app.SpecialEffectsController
import androidx.fragment.app.f_2
import androidx.fragment.app.x0_2
import androidx.lifecycle.LiveData
import animation.RevealListener
import basket.LocalBasketManager
import calls.CallWrapper
import camera.ExecutorShutdownHook
import androidx.camera.core.SurfaceRequest
import camera2.CameraController2
import camera2.CameraProperties
import camera2.LocationCombineTransform
import camera2.NoOpCallback
import camera2.ResumedFragmentBlock
import camera2.SwitchBase
import captcha.HCaptchaHandler
import capture.CaptureConfigBuilder
import capture.CaptureConfigs
import capture.CaptureRequestBuilder
import capture.ExecutorCallback
import capture.ObserverCallback
import com.google.firebase.perf.session.SessionManager
import com.elnono.base.data.errors.RetryCanceledException
import com.elnono.base.ui.custom_views.PepperButton
import com.elnono.secretdj.ui.ImageBinder
import com.stripe.hcaptcha.HCaptchaException
import com.stripe.hcaptcha.webview.HCaptchaWebView
import common.CachedTenant
import common.EmojiInitializer
import common.MeteringRegions
import completion.CompleterCallback
import config.ScrollChangeListener
import core.CameraManagerWrapper
import core.TenantKey
import binding.DialogPhysicalStampAwardBinding
import deferred.Lazy
import app.util.DialogFactory
import errorcodes.ErrorCode
import app.error.handling.ErrorHandler
import java.util.concurrent.Executor
import fonts.FontCallback
import fonts.FontProvider
import fonts.FontRequestLoader
import androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback
import kotlin.jvm.functions.Function2
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import handlers.ResponseHandler
import http.HttpCall
import http.HttpCallback
import retrofit2.Response
import dagger.internal.Provider
import intents.IntentDispatcher
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.j_2
import location.LocationPrefetchCollector
import metrics.EventCallback
import metrics.EventMessage
import metrics.NetworkEvent
import com.google.firebase.perf.v1.GaugeMetric
import com.google.firebase.perf.v1.TraceMetric
import options.CaptureOption
import perf.EventSender
import personalization.PersonalizationController
import preview.SurfaceViewImpl
import com.google.android.gms.tasks.TaskCompletionSource
import session.CaptureSessionHelper
import session.CaptureSessionState
import app.awards.redeem.EarnType
import app.awards.redeem.PhysicalStampAwardDialog
import tasks.ResponseRunnable
import app.ime.locale.FieldValidator

/**
 * Runnable that performs one of several deferred actions, chosen by [kind],
 * on the objects it was created with.
 */
class DispatchTask(
  val target: Any?,
  val argument: Any?,
  val extra: Any?,
  val kind: Int
) : Runnable
{
  // Convenience form for the location-collection action: it fixes kind to 10 and casts the
  // callback so that branch can cast it back before calling collect.
  constructor(collector: LocationPrefetchCollector, view: View, callback: Function2<*, *, *>) :
    this(collector, view, callback as j_2, 10)
  // Chooses the action by kind. Each branch reads target, argument and extra as its own types, so
  // the same slot holds a different kind of object in each branch.
  override fun run() {
    when (kind) {
      0 -> {
        // Kind 0: extra may be null here, as the nullable cast allows, and is passed on with the
        // context to a static call on SessionManager.
        val session = extra as SessionCallback?
        val sessionManager = target as SessionManager
        val context = argument as Context
        SessionManager.b(sessionManager, context, session)
      }
      1 -> {
        // Kind 1: wraps the handler and completer in a ResponseRunnable built with the constant 7
        // and hands it to the executor in target. The work therefore runs on that executor, not on
        // the thread calling run().
        val commandTask = ResponseRunnable(7, argument as ResponseHandler, extra as Completer)
        (target as Executor).execute(commandTask)
      }
      2 -> {
        // Kind 2: any old observer is removed before the new one is attached with observeForever.
        // That observer is not tied to a lifecycle, so whoever holds it must remove it later, as
        // the next run of this kind does.
        val liveData = (target as FieldValidator).liveData as LiveData<Any?>
        val oldObserver = argument as ObserverCallback?
        if (oldObserver != null) {
          liveData.removeObserver(oldObserver)
        }
        liveData.observeForever(extra as ObserverCallback)
      }
      3 -> {
        val eventSender = target as EventSender
        // Kinds 3 to 5 share one pattern: build an EventMessage, call copyOnWrite before writing
        // into the builder's instance directly, set one payload field, then enqueue it with the
        // callback from extra. Kind 3 carries a TraceMetric as the session event.
        val event = EventMessage.newBuilder()
        event.copyOnWrite()
        EventMessage.setSessionEvent(event.instance as EventMessage, argument as TraceMetric)
        eventSender.enqueue(event, extra as EventCallback)
      }
      4 -> {
        val eventSender = target as EventSender
        val event = EventMessage.newBuilder()
        event.copyOnWrite()
        // Kind 4 carries a NetworkEvent.
        EventMessage.setNetworkEvent(event.instance as EventMessage, argument as NetworkEvent)
        eventSender.enqueue(event, extra as EventCallback)
      }
      5 -> {
        val eventSender = target as EventSender
        val event = EventMessage.newBuilder()
        event.copyOnWrite()
        // Kind 5 carries a GaugeMetric as the screen event.
        EventMessage.setScreenEvent(event.instance as EventMessage, argument as GaugeMetric)
        eventSender.enqueue(event, extra as EventCallback)
      }
      6 -> {
        // Logs a personalization assignment once per arm key and choice
        val personalizationController = target as PersonalizationController
        val armKey = argument as String
        val config = extra as ScrollChangeListener
        val componentParams = personalizationController.assignmentTracker
        val loggerProvider = componentParams.b as Provider
        // When the provider yields no logger, nothing is logged and no assignment is recorded.
        val logger = loggerProvider.get() as AnalyticsLogger?
        if (logger != null) {
          val choiceMap = config.personalizationMetadata
          // The personalization metadata and the config values must each hold at least one entry.
          // If either is empty, the action ends silently.
          if (choiceMap.length() < 1) return
          
          val params = config.configValues
          if (params.length() < 1) return
            // The arm key must map to a choice object that has a non-empty choiceId, or nothing
            // happens.
            val choice = choiceMap.optJSONObject(armKey) ?: return
            val fpid = choice.optString("choiceId")
            if (fpid.isEmpty()) return
            val assignments = componentParams.c as MutableMap<String, String>
            // The assignments map is locked while it is read and written, so concurrent runs log a
            // given choice once. A repeated choiceId for a key returns here. A new one replaces
            // the old one and is logged. Example: choices c1, c1, c2 for key k log twice.
            synchronized(assignments) {
              if (fpid != assignments.get(armKey)) {
                assignments.put(armKey, fpid)
              } else {
                return
              }
            }
              val metadata = Bundle()
              metadata.putString("arm_key", armKey)
              // arm_value is read from the config values under the same arm key, and armIndex
              // falls back to -1 when absent.
              metadata.putString("arm_value", params.optString(armKey))
              metadata.putString("personalization_id", choice.optString("personalizationId"))
              metadata.putInt("arm_index", choice.optInt("armIndex", -1))
              metadata.putString("group", choice.optString("group"))
            val analyticsLogger = logger as AnalyticsLoggerImpl
            analyticsLogger.logEvent("fp", "personalization_assignment", metadata)
              // A second, smaller event carries only the choice id.
              val payload = Bundle()
              payload.putString("_fpid", fpid)
            analyticsLogger.logEvent("fp", "_fpc", payload)
        }
      }
      // Kind 7: runs argument when the camera manager reports ready, otherwise extra. Exactly one
      // of the two runs.
      7 -> if ((target as CameraManagerWrapper).isReady) (argument as Runnable).run() else (extra as Runnable).run()
      8 -> {
        val waiter = argument as ExecutorShutdownHook
        val future = extra as Completer
        val manager = target as CameraManagerWrapper
        // Kind 8: registers the hook and completes the future with null. A RuntimeException from
        // registration fails the future instead, so the error reaches the future's listener rather
        // than the thread running this task.
        try {
          manager.delegate.register(waiter)
          future.set(null)
        } catch (e: RuntimeException) {
          future.setException(e)
        }
      }

      // Kind 9: hands one map entry and its key to the cached tenant.
      9 -> (target as CachedTenant).handleEntry(argument as TenantKey, extra as Map.Entry<*, *>)
      10 -> {
        val initializer = target as LocationPrefetchCollector
        val view = argument as View
        val callback = extra as j_2
        // Kind 10: the callback is cast back to the Function2 that collect expects, undoing the
        // cast in the secondary constructor.
        initializer.collect(view, callback as Function2<*, *, *>)
      }
      11 -> {
        val viewImpl = target as SurfaceViewImpl
        val diagnostics = viewImpl.surfaceCallback
        // Kind 11: pending work on the surface callback is cancelled first. If a release was
        // pending, the flag is cleared and the new request is refused: willNotProvideSurface is
        // called and the surface completer resolves with null, so the requester is not left
        // waiting.
        diagnostics.cancelPending()
        if (diagnostics.releasePending) {
          diagnostics.releasePending = false
          val surfState = argument as SurfaceRequest
          surfState.willNotProvideSurface()
          surfState.surfaceCompleter.set(null)
        } else {
          val surfState = argument as SurfaceRequest
          // Otherwise the request, its listener and resolution are stored and surfaceProvided is
          // reset, so tryToComplete decides with fresh state.
          diagnostics.request = surfState
          val listener = extra as CompleterCallback
          diagnostics.listener = listener
          val dimensions = surfState.resolution
          diagnostics.size = dimensions
          diagnostics.surfaceProvided = false
          // When tryToComplete cannot finish yet, the holder's fixed size is set to the requested
          // resolution, for example 1920 by 1080, so the next surface the view creates matches
          // that size.
          if (!diagnostics.tryToComplete()) {
            DialogFactory.logDebug("SurfaceViewImpl", "Wait for new Surface creation.")
            val container = diagnostics.owner.surfaceView
            val holder = container.holder
            holder.setFixedSize(dimensions.width, dimensions.height)
          }
        }
      }
      14 -> {
        val anim = extra as f_2
        val root = target as ViewGroup
        val view = argument as View
        // Kind 14: ends the view's transition in the root, letting the container drop a view it
        // kept for an exit animation, before the object in extra is notified.
        root.endViewTransition(view)
        anim.c.a.c(anim)
      }
      15 -> {
        val anim = extra as androidx.fragment.app.p_2
        val inFragment = (target as SpecialEffectsController.Operation).c
        val outFragment = (argument as SpecialEffectsController.Operation).c
        val transitionImpl = x0_2.a
        if (anim.o) {
          outFragment.enterTransitionCallback
        } else {
          inFragment.enterTransitionCallback
        }
      }
      17 -> {
        val basketManager = target as LocalBasketManager
        // Kind 17: both JavaScript interfaces are removed from the WebView before the error is
        // reported, so the page can no longer call into them once an insecure request has been
        // seen.
        val webView = basketManager.webView as HCaptchaWebView
        webView.removeJavascriptInterface("JSInterface")
        val webView1 = basketManager.webView as HCaptchaWebView
        webView1.removeJavascriptInterface("JSDI")
        val callback = argument as HCaptchaHandler
        // The uri may be null, and string interpolation then writes "null" into the message.
        val uri = extra as Uri?
        callback.config.errorListener.invoke(HCaptchaException(ErrorCode.INSECURE_HTTP_REQUEST_ERROR, "Insecure resource ${uri} requested"))
      }
      18 -> {
        val completer = extra as TaskCompletionSource
        val dispatcher = target as IntentDispatcher
        // Kind 18: the completion source gets its null result in finally, so the task completes
        // even when handleIntent throws. The exception still propagates out of run().
        try {
          dispatcher.handleIntent(argument as Intent)
        } finally {
          completer.setResult(null)
        }
      }
      19 -> {
        // Kind 19: the callback goes into the registry's set and its executor into the map keyed
        // by that callback. A null executor is stored as is. Adding the same callback twice leaves
        // one set entry and replaces its executor.
        val registry2 = (target as CameraController2).executorRegistry
        val callback = extra as ExecutorCallback
        (registry2.callbacks as HashSet<ExecutorCallback>).add(callback)
        val executors = registry2.executors
        (executors as ArrayMap<ExecutorCallback, Executor?>).put(callback, argument as Executor?)
      }
      20 -> {
        val focusMetering = target as LocationCombineTransform
        val callback = argument as Completer
        val meteringRegions = extra as MeteringRegions
        // Kind 20 starts a focus and metering run. An inactive camera fails the completer at once
        // and changes no state.
        if (!focusMetering.isActive) {
          callback.setException(OperationCanceledException("Camera is not active."))
        } else {
          // The crop region bounds every rectangle. When no preview aspect ratio is set, the ratio
          // comes from the crop size: a 4000 by 3000 crop gives a Rational that reduces to 4/3.
          val activeRectangle = (focusMetering.cameraControl.zoomControl.zoomImpl as CameraProperties).getCropRegion()
          var ratio = focusMetering.previewAspectRatio
          if (ratio == null) {
            val sensorRect = (focusMetering.cameraControl.zoomControl.zoomImpl as CameraProperties).getCropRegion()
            val ratioWidth = sensorRect.width()
            val ratioHeight = sensorRect.height()
            ratio = Rational(ratioWidth, ratioHeight)
          }
          // AF, AE and AWB each use the camera's maximum region count, or 0 when the
          // characteristic is missing. getMeteringRectangles receives the points, that limit, the
          // ratio, the crop and a distinct flag per kind: 1, 2 or 4.
          val maxAfRegions = (focusMetering.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF) as Int?) ?: 0
          val mapperAf = ratio
          val afRegions = focusMetering.getMeteringRectangles(meteringRegions.afPoints as List<*>, maxAfRegions, mapperAf, activeRectangle, 1)
          val maxAeRegions = (focusMetering.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE) as Int?) ?: 0
          val mapperAe = ratio
          val aeRegions = focusMetering.getMeteringRectangles(meteringRegions.aePoints as List<*>, maxAeRegions, mapperAe, activeRectangle, 2)
          val maxAwbRegions = (focusMetering.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB) as Int?) ?: 0
          val mapperAwb = ratio
          val awbRegions = focusMetering.getMeteringRectangles(meteringRegions.awbPoints as List<*>, maxAwbRegions, mapperAwb, activeRectangle, 4)
          // The request is rejected only when all three lists came back empty. One usable kind is
          // enough to proceed.
          if (afRegions.isEmpty()) {
            if (aeRegions.isEmpty()) {
              if (awbRegions.isEmpty()) {
                callback.setException(IllegalArgumentException("None of the specified AF/AE/AWB MeteringPoints is supported on this camera."))
                return
              }
            }
          }
          // Cancel whatever focus and metering run is still pending
          val previousListener = focusMetering.sessionListener
          (focusMetering.cameraControl.sessionCallback.resultListeners as HashSet<Any?>).remove(previousListener)
          // A completer left from an earlier run fails with OperationCanceledException before the
          // new completer takes its place, so the earlier caller's future is not left pending.
          val pendingFuture = focusMetering.runningCompleter
          if (pendingFuture != null) {
            pendingFuture.setException(OperationCanceledException("Cancelled by another startFocusAndMetering()"))
            focusMetering.runningCompleter = null
          }
          (focusMetering.cameraControl.sessionCallback.resultListeners as HashSet<Any?>).remove(null)
          val timeoutFuture = focusMetering.autoCancelHandle
          if (timeoutFuture != null) {
            timeoutFuture.cancel(true)
            focusMetering.autoCancelHandle = null
          }
          focusMetering.runningCompleter = callback
          val afRectangles = afRegions.toTypedArray()
          val aeRectangles = aeRegions.toTypedArray()
          val awbRectangles = awbRegions.toTypedArray()
          val cancelledToken = focusMetering.sessionListener
          (focusMetering.cameraControl.sessionCallback.resultListeners as HashSet<Any?>).remove(cancelledToken)
          val fTimeout1 = focusMetering.autoCancelHandle
          if (fTimeout1 != null) {
            fTimeout1.cancel(true)
            focusMetering.autoCancelHandle = null
          }
          val fTimeout2 = focusMetering.timeoutHandle
          if (fTimeout2 != null) {
            fTimeout2.cancel(true)
            focusMetering.timeoutHandle = null
          }
          focusMetering.afRectangles = afRectangles
          focusMetering.aeRectangles = aeRectangles
          focusMetering.awbRectangles = awbRectangles
          // With AF regions, afTriggered is set, focusCompleted is cleared and the session config
          // is updated. If the camera is still active, a single request then sets
          // CONTROL_AF_TRIGGER to start, with the AE mode from getSupportedAeMode(1). Without AF
          // regions, focus counts as already complete. Either way, the update id is kept for the
          // result listener.
          val isAfUsed = afRectangles.size > 0
          val sessionUpdateId = if (isAfUsed) {
            focusMetering.afTriggered = true
            focusMetering.focusCompleted = false
            val updateId = focusMetering.cameraControl.updateSessionConfig()
            if (focusMetering.isActive) {
              // Single request that starts an AF scan
              val afCfg = CaptureConfigBuilder()
              afCfg.templateType = focusMetering.template
              afCfg.useRepeatingSurface = true
              val afB = CaptureRequestBuilder.create()
              val key = CaptureRequest.CONTROL_AF_TRIGGER
              afB.insertOption(CaptureOption.keyFor(key), 1)
              afB.insertOption(
                CaptureOption.keyFor(CaptureRequest.CONTROL_AE_MODE),
                focusMetering.cameraControl.getSupportedAeMode(1))
              val option = CaptureOption(11, CaptureConfigs.from(afB))
              afCfg.addImplementationOptions(option)
              afCfg.addCameraCaptureCallback(NoOpCallback())
              val focusCfg = afCfg.build()
              focusMetering.cameraControl.submitCaptureRequests(Collections.singletonList(focusCfg))
            }
            updateId
          } else {
            focusMetering.afTriggered = false
            focusMetering.focusCompleted = true
            val updateId = focusMetering.cameraControl.updateSessionConfig()
            updateId
          }
          // focusResult restarts at 0 for the new run.
          focusMetering.focusResult = 0
          val latestAfMode = focusMetering.cameraControl.getSupportedAfMode(1)
          // isAfController is true only when getSupportedAfMode(1) returns 1. It and the update id
          // go to the SwitchBase listener, which becomes sessionListener so the next run can
          // remove it.
          val isAfController = latestAfMode == 1
          val meteringToken = SwitchBase(focusMetering, isAfController, sessionUpdateId)
          focusMetering.sessionListener = meteringToken
          val camController = focusMetering.cameraControl
          camController.addCaptureResultListener(meteringToken)
          // Time out after five seconds; optionally auto-cancel after the requested duration
          val cancelId = focusMetering.focusTimeoutCounter + 1L
          focusMetering.focusTimeoutCounter = cancelId
          val cancelRunnable = ResumedFragmentBlock(0, cancelId, focusMetering)
          val timeUnit = TimeUnit.MILLISECONDS
          val handler = focusMetering.scheduler
          val fCancel = handler.schedule(cancelRunnable, 5000L, timeUnit)
          focusMetering.timeoutHandle = fCancel
          val autoCancel = meteringRegions.autoCancelDurationMs
          // Auto-cancel is scheduled only for a positive duration. Zero or less leaves
          // autoCancelHandle null, as it was cleared above.
          if (autoCancel > 0L) {
            val fmCancelRunnable = ResumedFragmentBlock(1, cancelId, focusMetering)
            val scheduledFuture = handler.schedule(fmCancelRunnable, autoCancel, timeUnit)
            focusMetering.autoCancelHandle = scheduledFuture
          }
        }
      }
      21 -> {
        val sessionCallback = (target as CaptureSessionState).callback
        // Kind 21 passes the session and the prepared surface to the helper together with the
        // state's callback.
        CaptureSessionHelper.onSurfacePrepared(sessionCallback, argument as CameraCaptureSession, extra as Surface)
      }
      22 -> {
        val call = (target as CallWrapper).call as HttpCall
        // Kind 22: if the retry interceptor reports a cancel, the received response is turned into
        // onFailure with IOException("Canceled"). The callback gets either onFailure or
        // onResponse, never both.
        val isCanceled = call.retryInterceptor.isCanceled()
        val commit = argument as HttpCallback
        if (isCanceled) {
          commit.onFailure(call, IOException("Canceled"))
        } else {
          commit.onResponse(call, extra as Response)
        }
      }
      23 -> {
        val call = (target as CallWrapper).call as HttpCall
        val callback = argument as HttpCallback
        // Kind 23 delivers the throwable from extra to onFailure unchanged.
        callback.onFailure(call, extra as Throwable)
      }
      else -> {
        // Every kind without its own branch, including 12, 13, 15's neighbours 16 and anything
        // above 23, runs this EmojiCompat loading.
        val initializer = target as EmojiInitializer
        val requestCallback = argument as MetadataRepoLoaderCallback
        val executor = extra as ThreadPoolExecutor
        // A missing font config throws inside the try, so it reaches requestCallback.onFailed like
        // any other error. The executor is then shut down, since no load will use it.
        try {
          val context = initializer.context
          val fontConfig = DialogFactory.loadFontConfig(context) ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
          val loader = fontConfig.b as FontRequestLoader
          // The executor is written under the loader's lock, so other code holding that lock never
          // sees it mid-update.
          synchronized(loader.lock) {
            loader.executor = executor
          }
          val fontLoader = fontConfig.b as FontProvider
          // The loader callback from argument and the same executor are handed to the font load
          // for its results.
          fontLoader.load(FontCallback(requestCallback, executor))
        } catch (t: Throwable) {
          requestCallback.onFailed(t)
          executor.shutdown()
        }
      }
    }
  }
}
