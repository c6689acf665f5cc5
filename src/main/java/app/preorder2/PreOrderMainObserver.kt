package app.preorder2

/** Binds the menu fragment's state streams to its views, chosen by kind: the same lambda group as [PreOrderBinder]. */
internal typealias PreOrderMainObserver = PreOrderBinder
