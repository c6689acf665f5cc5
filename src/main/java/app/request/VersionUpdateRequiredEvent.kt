package app.request

/** Posted on the event bus when the backend refuses this app version; the app then asks for an update. */
object VersionUpdateRequiredEvent
