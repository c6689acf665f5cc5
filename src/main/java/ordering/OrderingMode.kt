package ordering

/** The mode the pre-order journey orders in: the order scenario (pre-order, order to table, …). */
typealias OrderingMode = types.OrderScenario
