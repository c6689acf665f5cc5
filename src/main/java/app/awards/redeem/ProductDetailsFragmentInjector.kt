package app.awards.redeem

/**
 * The fragment component as seen by a [PhysicalStampAwardDialog]: BaseHiltFragment.inject casts its
 * generated component to this type before reading the services from it.
 */
interface ProductDetailsFragmentInjector
