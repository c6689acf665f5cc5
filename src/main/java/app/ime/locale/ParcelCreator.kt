package app.ime.locale

import app.flow.StateFlowSource

/** An input session's locale state: [userDataStorage] is the source of the user's locales, if any. */
class ParcelCreator(var userDataStorage: StateFlowSource? = null)
