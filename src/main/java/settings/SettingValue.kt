package settings

/** A setting read from the preferences store; [value] is null when the key was never written. */
data class SettingValue(val value: String?)
