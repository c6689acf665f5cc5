package app.ui.fragment

/**
 * The fragment component as seen by a [ConfirmDialogFragment]: HiltViewBindingFragment.inject casts
 * its generated component to this type before reading the app-wide services from it.
 */
interface ConfirmDialogInjector
