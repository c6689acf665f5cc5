package events

/**
 * Handles an event a stream delivers (the consumer and fallback mapping of [app.menu.CallbackAdapter]); returns the mapped value for the mapping form.
 */
interface EventFunction : (Any?) -> Any?
