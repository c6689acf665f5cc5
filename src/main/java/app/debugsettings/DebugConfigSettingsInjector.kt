package app.debugsettings

/**
 * The fragment component as seen by the debug settings sheet: HiltViewBindingFragment casts its
 * generated component to this type before reading the services from it.
 */
interface DebugConfigSettingsInjector
