package helpers

import app.util.DialogFactory

/** The app's dialog factory under the name the check-in prompt builds its dialog with. */
typealias AppHelpers = DialogFactory
