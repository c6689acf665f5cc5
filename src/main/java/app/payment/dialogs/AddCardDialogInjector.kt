package app.payment.dialogs

/**
 * The fragment component as seen by an [AddCardDialogFragment]: HiltFragment.injectOnce casts its
 * generated component to this type before reading the app-wide services from it.
 */
interface AddCardDialogInjector
