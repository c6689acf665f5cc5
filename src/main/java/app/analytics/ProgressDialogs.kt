package app.analytics

/** The progress dialogs of [DialogHelper]: `ProgressDialogs.create(helper, titleRes)`. */
typealias ProgressDialogs = DialogHelper.Companion
