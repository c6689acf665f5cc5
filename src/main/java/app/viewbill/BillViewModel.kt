package app.viewbill

/** The view-bill screen as the bill's lambdas see it: the screen whose presenter holds the bill. */
typealias BillViewModel = ViewBillFragment
