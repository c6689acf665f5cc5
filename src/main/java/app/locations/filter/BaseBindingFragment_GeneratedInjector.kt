package app.locations.filter

/**
 * The fragment component as seen by the location filter screens: BaseBindingFragment casts its
 * generated component to this type before reading the services from it.
 */
interface BaseBindingFragment_GeneratedInjector
