package app.preorder

import app.ui.ScreenHost

/** The pre-order screens as the pre-order presenters see them. */
interface PreOrderView : ScreenHost
