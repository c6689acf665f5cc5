package app.request

/**
 * Posted on the event bus when a screen's content has finished refreshing, whether or not the
 * refresh succeeded, so the host can stop its pull-to-refresh indicator.
 */
class Screen
