package presentation

import app.ui.ScreenHost

/** The view side of the pre-order activity, as its presenter knows it. */
interface PreOrderOC2View : ScreenHost, app.preorder.PreOrderView
