package app.state

import android.location.Location
import app.callbacks.StateReducer
import common.ValueHolder
import checkin.CallbackAdapter2
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Holds the latest primary and fallback locations.
 */
class LocationTracker {
  /**
   * Both subjects start with a ValueHolder wrapping null, so each always has a value and the
   * combined stream emits as soon as it is subscribed.
   */
  val primaryLocation = BehaviorSubject.createDefault(ValueHolder<Any?>(null))
  val fallbackLocation = BehaviorSubject.createDefault(ValueHolder<Any?>(null))

  /**
   * The location set in the debug settings in place of the device's: [primaryLocation], which
   * holds its title paired with the location, or an empty holder when none is set.
   */
  val mockLocationSubject: BehaviorSubject<ValueHolder<Any?>> get() = primaryLocation

  fun getLocation(): Location? {
    val primary = primaryLocation.value
    val pair = primary?.value
    // A set primary value wins, even when it carries no location.
    if (pair != null) {
      // A set primary value must be a Pair whose second element is the Location. Any other type
      // throws ClassCastException.
      return (pair as Pair<*, *>).second as Location?
    }
    val fallback = fallbackLocation.value
    return fallback?.value as Location?
  }

  /** Combined location stream. */
  fun observeLocation(): Observable<*> {
    // Emit the latest of primary and fallback.
    return Observable.combineLatest(primaryLocation, fallbackLocation, CallbackAdapter2(18, StateReducer(21)))
  }

  /** [observeLocation] under the name the locations screen's refresh uses. */
  fun observe(): Observable<*> = observeLocation()

  /** The latest known location, as [getLocation] gives it; null when none is known. */
  val lastLocation: Location? get() = getLocation()
}
