package app.anchor

/**
 * The fragment component as seen by an [AnchorFragment]: BaseInjectedFragment casts its generated
 * component to this type before reading the services from it.
 */
interface AnchorFragmentInjector
