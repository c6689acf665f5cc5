package signup

/**
 * Marks the activity component as the one the sign-up screens take their dependencies from; the
 * screens look it up by this type.
 */
interface ErrorScreenAction
