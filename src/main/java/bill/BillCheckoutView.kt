package bill

import app.bill.BillMainView

/** The bill checkout screen as the bill presenter sends work to it: any bill fragment. */
typealias BillCheckoutView = BillMainView<*, *, *>
