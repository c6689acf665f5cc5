package tree

/** A keyed node of a tree; only [active] entries are collected with their children. */
class TreeEntry(val key: Any?, val active: Boolean)
