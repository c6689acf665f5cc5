package app.misc

import app.ui.ScreenHost

/**
 * The boot screen as its presenter and callbacks see it; BootActivity implements it and they
 * hand it back to the activity to navigate on.
 */
interface BootHost : ScreenHost
