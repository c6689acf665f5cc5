package tree

/** A node's children, to be collected under its key, and the extra value the collection ends with. */
class TreeSource(val children: List<Any?>?, val extra: Any?)
