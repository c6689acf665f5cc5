package preorderselection

/**
 * Marks the fragment component as the one the pre-order selection screens take their
 * dependencies from; the screens look it up by this type.
 */
interface PreorderSelection
