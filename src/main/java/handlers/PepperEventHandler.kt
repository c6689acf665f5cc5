package handlers

import app.checkout.PepperRepository
import com.squareup.otto.Bus
import dagger.Lazy

/**
 * The app-wide link between the SDK and the event bus: SDK events are handed on to the bus,
 * which is resolved only when the first event arrives.
 */
class PepperEventHandler(
    val sdkHelper: PepperRepository,
    val eventBus: Lazy<Bus>,
)
