package settings

/** Marks the fragment graph as able to inject the settings screens' fragments. */
interface SettingsListener
