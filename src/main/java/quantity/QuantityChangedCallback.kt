package quantity

import counter.OnCountChangeListener

/** Told the new quantity when a quantity counter changes: the counter's own listener. */
typealias QuantityChangedCallback = OnCountChangeListener
