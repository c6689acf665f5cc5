package common

/** A default slot of the markdown engine's set-up; kind 13 is "no extra handling". */
class IndexedHandler(val kind: Int)
