package app.preorder2

/**
 * The pre-order menu presenter's callbacks, chosen by kind: the same lambda group as
 * [PreOrderMainFunction].
 */
typealias PresenterCallback = PreOrderMainFunction
