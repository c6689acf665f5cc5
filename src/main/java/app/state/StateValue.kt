package app.state

/** A screen state published through a flow and kept by a [FlowCollectorAdapter]. */
interface StateValue
