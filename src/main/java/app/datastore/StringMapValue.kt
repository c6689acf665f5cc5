/*
 * Holds a map with any key and value types as a DataValue, with value-based equality.
 */
package app.datastore

data class StringMapValue(val value: Map<*, *>) : DataValue
