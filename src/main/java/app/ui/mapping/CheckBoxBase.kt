package app.ui.mapping

/** Base of the mappers of check boxes: compound buttons whose drawable is the check mark. */
abstract class CheckBoxBase : CompoundButtonMapper()
