package app.commands

import app.callbacks.SwitchFunction1

/** The boot screen's routing commands (cases 12–15) are cases of the shared SwitchFunction1. */
typealias ViewCommand = SwitchFunction1
