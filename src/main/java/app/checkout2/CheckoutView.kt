package app.checkout2

import app.ui.ScreenHost

/**
 * The pre-order checkout screen as its presenter sees it; PreOrderCheckoutFragment implements it,
 * and the presenter's steps hand it back to the fragment to show dialogs and results.
 */
interface CheckoutView : ScreenHost
