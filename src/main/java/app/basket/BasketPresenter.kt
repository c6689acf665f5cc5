package app.basket

/** The simple basket screen's presenter: the pre-order checkout presenter of [app.checkout4]. */
typealias BasketPresenter = app.checkout4.PreOrderCheckoutPresenter
