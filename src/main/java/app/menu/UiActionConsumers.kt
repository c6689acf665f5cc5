package app.menu

import rx.ConsumerWrapper

/**
 * A use-case callback ([delegate], a Kotlin function or Consumer) handed to subscribe as a
 * Consumer; [kind] names the call site. The one-argument [UiActionFunction] is the screen-action
 * group.
 */
fun UiActionFunction(delegate: Any, kind: Int): ConsumerWrapper = ConsumerWrapper(kind, delegate)
