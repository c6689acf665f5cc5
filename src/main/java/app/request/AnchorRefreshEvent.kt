package app.request

/** Posted on the event bus when the anchor (home) screen has finished refreshing. */
class AnchorRefreshEvent
