package app.orders

/** The kind of order that an ordering screen is opened for. */
typealias OrderType = types.OrderScenario
