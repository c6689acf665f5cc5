package app.navigation

import app.misc.BootHost

/** Navigation of the boot flow, bound to the boot screen [host] it navigates from. */
class BootNavigator(val host: BootHost)
