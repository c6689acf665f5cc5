/*
 * Holds a single string as a DataValue, with value-based equality.
 */
package app.datastore

data class StringValue(val value: String) : DataValue
