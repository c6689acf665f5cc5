package sheets

import app.ui.BaseBottomSheet

/** Gives a dialog shown inside a bottom sheet access to the [bottomSheet] that hosts it. */
class ExtrasHolder(val bottomSheet: BaseBottomSheet<*>)
