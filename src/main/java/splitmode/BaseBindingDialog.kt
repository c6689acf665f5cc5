package splitmode

import app.ui.BaseBindingDialogFragment

/** The split-mode picker's name for the base of card dialogs that bind a view. */
typealias BaseBindingDialog<VB> = BaseBindingDialogFragment<VB>
