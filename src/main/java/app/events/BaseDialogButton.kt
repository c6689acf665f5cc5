package app.events

/**
 * The actions behind a dialog's two buttons: [primaryAction] for the main one and, when set,
 * [secondaryAction] for the other.
 */
open class BaseDialogButton(
    @JvmField val primaryAction: Runnable,
    @JvmField val secondaryAction: Runnable?,
)
