package dranolio

import app.ui.ListenerScreenFragment

/** The join-tab screen's base: a screen that names its binding factory, title and listener. */
typealias BaseFragment<VB> = ListenerScreenFragment<VB>
