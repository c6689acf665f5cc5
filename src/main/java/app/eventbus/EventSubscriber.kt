package app.eventbus

/** Marks a method that receives events from the app's Otto bus. */
typealias EventSubscriber = com.squareup.otto.Subscribe
