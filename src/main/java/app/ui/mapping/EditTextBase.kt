package app.ui.mapping

/**
 * Maps text views that are not buttons, such as edit texts and checked or numeric text views;
 * they are recorded as their text.
 */
abstract class EditTextBase : BaseViewMapper()
