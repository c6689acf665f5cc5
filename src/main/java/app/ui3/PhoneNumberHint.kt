package app.ui3

/**
 * The phone-number hint helper of a sign-up field: [EditTextFocusBinder] asks the system for the
 * device number the first time the field takes focus and writes the picked number into it.
 */
typealias PhoneNumberHint = EditTextFocusBinder

/** [EditTextFocusBinder] as seen by the action that launches the hint picker. */
typealias PhoneHintController = EditTextFocusBinder
