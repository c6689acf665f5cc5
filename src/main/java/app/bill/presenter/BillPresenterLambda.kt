package app.bill.presenter

/**
 * The split-by-item presenter's steps (kind 1 claims the selected item ids, 2 keeps the user's own
 * unpaid claims, 4 publishes the selection): the same lambda group as [ClaimRequestLambda].
 */
typealias BillPresenterLambda = ClaimRequestLambda
