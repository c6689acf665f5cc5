package parent

/**
 * The pre-order screens' host presenter under the name the child presenters read its product
 * navigation by: the pre-order activity's presenter, which keeps the back stack of screens.
 */
typealias ParentPresenterImpl = app.preorder.handlers.PreOrderPresenter

/** The host's focus requests, under the name the child presenters take product navigation from. */
val ParentPresenterImpl.navigationSubject: io.reactivex.subjects.BehaviorSubject<app.menu.filter.ProductToFocus>
    get() = screenSubject
