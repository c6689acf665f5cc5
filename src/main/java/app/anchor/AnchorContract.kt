package app.anchor

import app.ui.ScreenHost

/**
 * The anchor (home) screen as its presenter sees it: the fragment hands itself over as [self].
 */
interface AnchorContract : ScreenHost {
    val self: AnchorContract
}
