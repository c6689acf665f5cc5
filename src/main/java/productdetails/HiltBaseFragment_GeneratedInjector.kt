package productdetails

/**
 * The fragment component as seen by a [ProductDetailsOc2Fragment]: BaseInjectedFragment casts its
 * generated component to this type before reading the services from it.
 */
interface HiltBaseFragment_GeneratedInjector
