package ui.simpleproduct

/**
 * The fragment component as seen by the simple product sheet: Hilt_SimpleProductOc2Dialog casts
 * its generated component to this type before reading the services from it.
 */
interface SimpleProductOc2Dialog_GeneratedInjector
