/*
 * Wraps one untyped target object whose role is picked by the integer kind, and routes each
 * interface method to that target after casting it to the type that method needs. The constructors
 * fill target per kind: a bare kind code builds an empty map, counter, task, pattern cache, nested
 * holder or registry entry, while the typed constructors wrap a lock, a restored preferences
 * object, a copied consent map or a text binding. The methods cover a wallet readiness call sent
 * as a Binder parcel, trace-to-message building, image-reader delegation, a compiled-regex cache
 * used for phone-number matching, lock control, consent bookkeeping and level-routed logging. No
 * method checks kind before its cast, so callers must pair each method with a holder built for it.
 */
package app.payment

import measurement.BaseViewModel
import measurement.ConsentSource
import measurement.ConsentType
import measurement.LevelSwitchMap
import measurement.MeasurementComponent
import measurement.MeasurementService
import measurement.NativeBinding
import measurement.ServiceComponent

import androidx.core.util.Preconditions
import java.lang.AutoCloseable
import imaging.ImageFrame
import imaging.ImageReaderAdapter


import reader.ImageAvailableListener
import androidx.camera.core.impl.ImageReaderProxy

import app.core.MultiAdapter

import cache.LruMap
import callbacks.CallbackRelay
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import completer.CompleterResolver
import reflect.descriptor.TypeDescriptor
import util.ErrorCodes
import androidx.camera.core.impl.utils.futures.AsyncFunction
import futures.CombinedFuture
import futures.FutureListener
import androidx.camera.core.impl.utils.futures.Futures
import locking.LockState
import payments.ReadyToPayRequest
import perfmetrics.MetricCounter
import phone.AssetOpener
import phone.NumberDesc
import quirks.QuirkRegistry
import schema.CacheKey
import com.google.firebase.perf.session.PerfSession
import com.google.android.gms.common.api.internal.TaskUtil
import text.TextViewBinding
import transform.Transform
import wallet.ParcelWriter
import wallet.ReadyToPayCallback
import com.google.android.gms.wallet.PaymentsClient
import wallet.WalletServiceProxy

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

import perf.LocationCoordinator

import remote.RemoteInvocation

import android.app.Service
import android.content.Context
import android.content.res.AssetManager
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import android.view.Surface
import android.widget.TextView


import com.google.android.gms.common.api.Status
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.perf.metrics.Trace

import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.EnumMap
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import java.util.regex.Pattern

import kotlin.concurrent.withLock

import quirks.AbsListBase
import quirks.EmptyScreen

/**
 * Library cases of the ResultHolder lambda group: roles from inside Google Pay's wallet client,
 * Firebase Performance (trace metrics), Google measurement (consent and logging), CameraX (image
 * reader proxy, futures), libphonenumber (regex cache, metadata assets) and other library helpers,
 * which R8 merged into the app's ResultHolder. The libraries carry their own copies; the app's case
 * (kind 11, the debug screen's pass check) is in ResultHolderApp.kt. Left out of the build.
 *
 * Behaviour depends on kind: each method casts target to the one type it expects, so calling a
 * method meant for another kind throws ClassCastException.
 */
class ResultHolder : FutureListener, ImageReaderProxy, AssetOpener, AsyncFunction, CompleterResolver, RemoteInvocation
{
  // Fixed at construction; only toString reads it, and every other method relies on the caller
  // having matched it to target.
  @JvmField
  val kind: Int

  // Holds whatever the current role needs, for example a ReadyToPayRequest for checkReadyToPay or
  // a LockState for lock and unlock.
  @JvmField
  var target: Any? = null

  // Pairs any kind with a caller-supplied target; build uses it with kind 7 to wrap each child
  // trace.
  constructor(kind: Int, target: Any?) {
    this.kind = kind
    this.target = target
  }

  // Derives a default target from the kind alone; any code without a branch, including negative or
  // unknown values, falls to the AbsListBase registry lookup.
  constructor(kind: Int) {
    this.kind = kind
    target = when (kind) {
      2 -> QuirkRegistry.shared.get(EmptyScreen::class.java)

      4 -> EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)

      // Kind 13 nests a kind-14 holder, so matchesNationalNumber reaches the pattern cache through
      // target.
      13 -> ResultHolder(14)

      // Kind 14 is the regex cache that getPattern reads and writes under this adapter's monitor.
      14 -> MultiAdapter(16, false).apply {
        value = LruMap(134, 0.75f, true)
      }

      15 -> Task()

      21 -> HashMap<Any?, Any?>(3)

      24 -> AtomicInteger(0)

      25 -> ConcurrentHashMap<Any?, Any?>(16)

      // Kind 26 leaves target null, so every casting method throws until target is assigned.
      26 -> null

      else -> QuirkRegistry.shared.get(AbsListBase::class.java)
    }
  }

  // Kind 28: isLocked true starts the count at 1, which toString then reports as locked.
  constructor(isLocked: Boolean) {
    kind = 28
    target = LockState(0).apply {
      if (isLocked) { setCount(1) }
    }
  }

  // Calls initialize and then restore before storing the object, so clearPreferences and later
  // callers work on an already restored instance.
  constructor(context: Context) {
    kind = 0
    target = with(AwardNavTarget.create(context)) {
      initialize(); restore(); this
    }
  }

  // Copies into a fresh EnumMap, so later setConsent calls change only this holder's map, not the
  // caller's.
  constructor(target: EnumMap<ConsentType, ConsentSource>) {
    kind = 4
    this.target = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java).apply {
      putAll(target)
    }
  }

  constructor(realCallback: TextView) {
    kind = 8
    target = TextViewBinding(realCallback)
  }

  companion object
  {
    // Lazily created singleton, assigned only inside getInstance while the class is locked.
    @JvmField
    var instance: ResultHolder? = null

    // Only the application context is passed on, and the null check and assignment happen under
    // the lock, so concurrent first calls build one instance.
    @JvmStatic
    @Synchronized
    fun getInstance(context: Context): ResultHolder {
      val appContext = context.applicationContext
      synchronized(ResultHolder::class.java) {
        return instance ?: ResultHolder(appContext).also { instance = it }
      }
    }
  }

  // Sends the readiness request as one-way Binder transaction 14 whose parcel holds the service's
  // interface token, the request in target, the client options and a callback binder that
  // completes taskCompletionSource. On RemoteException the task is completed with an
  // internal-error status and false.
  override fun checkReadyToPay(paymentDataResponse: Any?, taskCompletionSource: Any?) {
    val paymentDataResponse = paymentDataResponse as PaymentsClient
    val taskCompletionSource = taskCompletionSource as TaskCompletionSource
    val realCallback = target as ReadyToPayRequest
    val wrappedCallback: ReadyToPayCallback
    wrappedCallback = ReadyToPayCallback(0, taskCompletionSource)
    try {
      val serviceInterface: WalletServiceProxy = paymentDataResponse.service() as WalletServiceProxy
      val clientOptions = paymentDataResponse.clientOptions()
      val obtain = Parcel.obtain()
      obtain.writeInterfaceToken(serviceInterface.e)
      ParcelWriter.write(obtain, realCallback)
      ParcelWriter.write(obtain, clientOptions)
      obtain.writeStrongBinder(wrappedCallback)
      // Recycling in finally returns the parcel to the pool even when transact throws.
      try {
        serviceInterface.d.transact(14, obtain, null, 1)
      } finally {
        obtain.recycle()
      }
    } catch (e: RemoteException) {
      Log.e("WalletClientImpl", "RemoteException during isReadyToPay", e as Throwable)
      val status = Status.RESULT_INTERNAL_ERROR
      val bundle = Bundle.EMPTY
      TaskUtil.setResult(status, false, wrappedCallback.completion)
    }
  }

  // Drops the first character before opening, so "/x" opens "x"; a missing asset yields null
  // instead of an exception, while an empty name makes substring throw.
  override fun openAsset(fileName: String): InputStream? {
    val key = fileName.substring(1)
    return try {
      (target as AssetManager).open(key)
    } catch (e: IOException) {
      null
    }
  }

  // Runs the Transform at once on the calling thread and hands its value to Futures.immediate, so
  // no executor is involved.
  override fun apply(argument: Any?): ListenableFuture<*>
  {
    val result = (target as Transform).transformValue(argument)
    return Futures.immediate(result)
  }

  // Converts the Trace in target into a LocationCoordinator: its name, start and duration from k
  // and t, one counter per metric, a nested message per child trace, the custom attributes and the
  // non-null sessions.
  fun build(): LocationCoordinator
  {
    val builder = LocationCoordinator.newBuilder()
    builder.setName((target as Trace).name)
    builder.setStartMicros((target as Trace).k.a)
    builder.setDurationMicros((target as Trace).k.b((target as Trace).t))
    for (counter in (target as Trace).e.values as Collection<MetricCounter>)
    {
      val counterName = counter.name
      builder.putCounter(counter.count.get(), counterName)
    }
    val traces = (target as Trace).h
    if (!traces.isEmpty()) {
      for (trace in traces as ArrayList<Trace>) {
        // Each child trace gets a fresh kind-7 holder, so recursion depth follows the nesting of
        // the traces.
        builder.addSubtrace(ResultHolder(7, trace).build())
      }
    }
    val attributes = (target as Trace).getAttributes()
    builder.copyOnWrite()
    LocationCoordinator.customAttributes(builder.instance as LocationCoordinator).putAll(attributes)
    val sessions = (target as Trace).g
    // Nulls are filtered while the list's monitor is held, and the unmodifiable copy is taken
    // then, so later additions do not reach buildProtos.
    val buildersList = synchronized(sessions) {
      val sessions = ArrayList<PerfSession>()
      for (session in (target as Trace).g as List<PerfSession?>) {
        if (session != null) sessions.add(session)
      }
      Collections.unmodifiableList(sessions)
    }
    val sessionProtos = PerfSession.buildProtos(buildersList)
    // A null from buildProtos means no sessions are added.
    if (sessionProtos != null) {
      builder.copyOnWrite()
      LocationCoordinator.addAllSessions(builder.instance as LocationCoordinator, Arrays.asList(*sessionProtos))
    }
    return builder.build() as LocationCoordinator
  }


  // Only null is ever returned here; a non-null image is not passed on, and that path ends in
  // checkState with false and then an explicit NullPointerException.
  override fun acquireLatestImage(): ImageFrame?
  {
    // Fails when the wrapped reader hands out an image.
    if ((target as ImageReaderAdapter).acquireLatestImage() != null)
    {
      Preconditions.checkState("Pending request should not be null", false)
      throw NullPointerException()
    }

    return null
  }

  // This getter and the following ones forward straight to the ImageReaderAdapter in target, with
  // no caching.
  override fun getCount(): Int
  {
    val count = (target as ImageReaderAdapter).getCount()
    return count
  }

  override fun getWidth(): Int
  {
    val width = (target as ImageReaderAdapter).getWidth()
    return width
  }

  override fun getSurface(): Surface
  {
    val surface = (target as ImageReaderAdapter).getSurface()
    return surface
  }

  override fun getFormat(): Int
  {
    val format = (target as ImageReaderAdapter).getFormat()
    return format
  }

  override fun getHeight(): Int
  {
    val height = (target as ImageReaderAdapter).getHeight()
    return height
  }

  // Looks up the MeasurementService for the Service in target with null for the other two
  // arguments, and runs checkInitialized on the tracker before returning it.
  fun getInstallTracker(): NativeBinding
  {
    val install_tracker = MeasurementService.getInstance(target as Service, null, null).installTracker
    MeasurementService.checkInitialized(install_tracker)
    return install_tracker
  }

  // Two-level lookup: a missing outer entry, a missing inner key and a stored null all give null.
  fun getCached(identifier: TypeDescriptor, `interface`: CacheKey): Any?
  {
    val value = (target as ConcurrentHashMap<TypeDescriptor, Map<CacheKey, Any?>>).get(identifier)?.get(`interface`)
    return value
  }

  // The lock is released during compilation, so two threads asking for the same uncached regex may
  // both compile it and the later put replaces the earlier. An invalid regex throws from
  // Pattern.compile and nothing is cached.
  fun getPattern(input: String): Pattern
  {
    // Compiled patterns are kept in the shared LRU cache.
    val cache = target as MultiAdapter
    var result: Pattern?
    synchronized(cache) {
      result = (cache.value as LruMap<String, Pattern>).get(input)
    }
    if (result == null)
    {
      result = Pattern.compile(input)
      synchronized(cache) {
        (cache.value as LruMap<String, Pattern>).put(input, result!!)
      }
    }
    return result!!
  }

  // An empty pattern never matches. With pattern \d{3} and number "1234", lookingAt succeeds on
  // "123" but matches fails, so the result is false; the whole number must match.
  fun matchesNationalNumber(number: CharSequence, desc: NumberDesc): Boolean
  {
    val pattern = desc.pattern
    if (pattern.length == 0) {
      return false
    }
    val matcher = (target as ResultHolder).getPattern(pattern).matcher(number)
    return if (matcher.lookingAt()) matcher.matches() else false
  }

  // Same contract as acquireLatestImage, applied to the reader's next image.
  override fun acquireNextImage(): ImageFrame?
  {
    // Fails when the wrapped reader hands out an image.
    if ((target as ImageReaderAdapter).acquireNextImage() != null)
    {
      Preconditions.checkState("Pending request should not be null", false)
      throw NullPointerException()
    }
    return null
  }

  override fun close()
  {
    (target as ImageReaderAdapter).close()
  }

  override fun release()
  {
    (target as ImageReaderAdapter).release()
  }

  // Registers a relay tagged 6 that carries this holder and the listener, not the listener itself,
  // on the given executor.
  override fun addListener(listener: ImageAvailableListener, executor: Executor)
  {
    val relay = CallbackRelay(6, this, listener)
    (target as ImageReaderAdapter).addListener(relay, executor)
  }

  // Sets count directly to 0 rather than stepping it down.
  fun unlock()
  {
    (target as LockState).setCount(0)
  }

  // Stores the completer at most once, since a second call finds it non-null and fails checkState.
  // The returned tag embeds this holder's toString, which falls back to the default for kinds
  // other than 4 and 28.
  override fun attachCompleter(value: Completer): String
  {
    val completed = target as CombinedFuture
    Preconditions.checkState("The result can only set once!", completed.completer === null)
    completed.completer = value
    return "ListFuture[" + this + "]"
  }

  fun lock()
  {
    (target as LockState).acquire()
  }

  // Closes the AutoCloseable in target when the watched future fails; onSuccess leaves it open.
  override fun onFailure(throwable: Throwable)
  {
    (target as AutoCloseable).close()
  }

  override fun onSuccess(result: Any?)
  {
    // Nothing to do on success.
  }

  /**
   * Clears existing shared preferences.
   */
  @Synchronized
  fun clearPreferences() {
    // The holder's monitor from @Synchronized is taken first, then the target's mutex. apply
    // updates the preferences in memory at once and writes to disk in the background, so this
    // returns before the file is cleared.
    val lock = target as AwardNavTarget
    lock.mutex.withLock {
      val editor = lock.preferences.edit()
      editor.clear().apply()
    }
  }

  // The level comes from eventId through ErrorCodes.ordinalOf and LevelSwitchMap.ordinals. For
  // levels 2 and 3, eventScreenClass true picks the service channel, otherwise eventConsentSource
  // true picks the client channel and false the plain one; for example level 3, false, true gives
  // warningClient. Levels other than 1 to 4 go to verbose.
  fun logEvent(
    eventId: Int,
    eventName: String,
    parameters: List<Any?>,
    eventScreenClass: Boolean,
    eventConsentSource: Boolean
    ) {
    val level = LevelSwitchMap.ordinals[ErrorCodes.ordinalOf(eventId)]
    val viewModel: MeasurementComponent = target as ServiceComponent
    val channel: BaseViewModel = when (level) {
      1 -> viewModel.logger().debug
      2 -> if (eventScreenClass) viewModel.logger().errorService else if (!eventConsentSource) viewModel.logger().error else viewModel.logger().errorClient
      3 -> if (eventScreenClass) viewModel.logger().warningService else if (!eventConsentSource) viewModel.logger().warning else viewModel.logger().warningClient
      4 -> viewModel.logger().info
      else -> viewModel.logger().verbose
    }
    // One to three parameters use the matching overload, with the name first only for three; zero
    // or more than three log just the name and drop the parameters.
    when (parameters.size) {
      1 -> channel.logOneArg(parameters[0], eventName)
      2 -> channel.logTwoArgs(parameters[0], parameters[1], eventName)
      3 -> channel.logThreeArgs(eventName, parameters[0], parameters[1], parameters[2])
      else -> channel.logMessage(eventName)
    }
  }

  // Replaces any earlier source stored for that type.
  fun setConsent(source: ConsentType, consentStatus: ConsentSource) {
    (target as EnumMap<ConsentType, ConsentSource>)[source] = consentStatus
  }

  /**
   * Sets the consent source of [source] from the numeric [sourceCode]; unknown codes leave it UNSET.
   */
  fun setConsentFromCode(source: ConsentType, sourceCode: Int) {
    // Starting from UNSET means an unlisted code such as 10 stores UNSET and overwrites any
    // earlier value for that type.
    var consentStatus = ConsentSource.UNSET
    when (sourceCode) {
      -30 -> consentStatus = ConsentSource.TCF
      -20 -> consentStatus = ConsentSource.API
      -10 -> consentStatus = ConsentSource.MANIFEST
      // Both -20 and 0 map to API, so the stored value cannot tell those codes apart.
      0 -> consentStatus = ConsentSource.API
      30 -> consentStatus = ConsentSource.INITIALIZATION
    }
    val settings = target as EnumMap<ConsentType, ConsentSource>
    settings[source] = consentStatus
  }

  // Kind 4 gives "1" followed by one symbol per ConsentType in declaration order, using UNSET's
  // symbol for absent types, so its length is one more than the number of types. Kind 28 reports
  // whether count is above zero, read under the lock's monitor.
  override fun toString(): String {
    when (kind) {
      4 -> {
        val builder = StringBuilder("1")
        ConsentType.values().forEach { purpose ->
          val purposeConsent = (target as EnumMap<ConsentType, ConsentSource>)[purpose] ?: ConsentSource.UNSET
          builder.append(purposeConsent.symbol)
        }
        return builder.toString();

      }
      28 -> {
        with(target as LockState) {
          return "Lock(isLocked: ${synchronized(monitor) { count > 0 }})"
        }
      }
      else -> return super.toString()
    }
  }
}
