package app.ui.mapping

/** Base of the mappers of rating bars, which are drawn like seek bars. */
abstract class MenuToggleTransform : SeekBarMapper()
