package mappers

import googlepay.BillMainActions

/**
 * The bill screen's mappers (details shown for two or more items, a pin or a passphrase present)
 * are cases of the bill's action group.
 */
typealias BillMappers = BillMainActions
