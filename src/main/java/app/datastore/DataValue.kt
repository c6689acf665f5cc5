package app.datastore

/**
 * A value kept in the data store: a plain string ([StringValue]) or a map of strings
 * ([StringMapValue]).
 */
sealed interface DataValue
