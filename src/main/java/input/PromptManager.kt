package input

/**
 * Offers the device phone number as a hint on the credential field in phone mode
 * (attach(field) when the field is set up, detach() when the view goes).
 */
typealias PromptManager = app.ui3.EditTextFocusBinder
