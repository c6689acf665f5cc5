package app.preorder2

/** The pre-order menu's Rx callback adapter, chosen by kind: the same lambda group as [LambdaAdapter]. */
internal typealias RxAdapter = LambdaAdapter
