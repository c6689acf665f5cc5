package app.ui.mapping

/**
 * Base of the mappers of the views that Compose uses to host Android views; they are recorded as
 * view groups, their hosted views as children.
 */
abstract class ComposeHolderMapper : ViewGroupMapper()
