package handlers

import app.checkout.PepperRepository
import app.request.EventBus
import dagger.Lazy

/**
 * The app-wide link between the SDK and the event bus: SDK events are handed on to the bus,
 * which is resolved only when the first event arrives.
 */
class PepperEventHandler(
    val sdkHelper: PepperRepository,
    val eventBus: Lazy<EventBus>,
)
