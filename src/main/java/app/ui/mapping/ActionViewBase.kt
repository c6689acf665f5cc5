package app.ui.mapping

/** Base of the mappers of action bar views (action menus, search views), recorded as view groups. */
abstract class ActionViewBase : ViewGroupMapper()
