package app.ui.mapping

/** Base of the mappers of chips, which are check boxes drawn with their own chip background. */
abstract class ChipBase : CheckBoxBase()
