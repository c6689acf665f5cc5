package measurement

/** Holds the object a deferred callback acts on once its result arrives. */
class Slot(@JvmField val target: Any)
