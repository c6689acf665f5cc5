package app.ui.node

/** A node of a captured view tree that draw items can be traced back to. */
interface NodeSource
