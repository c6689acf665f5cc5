package app.shared

/**
 * The background jobs run from a Single (e.g. kind 2 decodes the cropped avatar), under the name
 * the avatar manager uses.
 */
typealias CallableAdapter = app.modulecache.BackgroundTask
