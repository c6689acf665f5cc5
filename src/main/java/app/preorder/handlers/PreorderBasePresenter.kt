package app.preorder.handlers

/** The pre-order activity's presenter, as the screens inside the journey know their parent. */
typealias PreorderBasePresenter = PreOrderPresenter
