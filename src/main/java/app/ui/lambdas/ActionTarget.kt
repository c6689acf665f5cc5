package app.ui.lambdas

import app.ui.ScreenHost

/**
 * The open-or-join-tab screen as the presenter's callbacks see it: they hand it back to
 * OpenOrDranoLioFragment, which shows the start-tab errors and navigates on.
 */
interface ActionTarget : ScreenHost
