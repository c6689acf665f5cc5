package presentation

/** The presenter of the pre-order activity: its back stack of screens, the use case and the focus requests. */
typealias PreOrderOC2PresenterImpl = app.preorder.handlers.PreOrderPresenter
