package app.checkout4

import app.ui.ScreenHost

/** The simple (multi-party order) basket screen as its checkout presenter sees it. */
interface SimpleBasketView : ScreenHost
