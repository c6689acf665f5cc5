package app.session

/**
 * One option of a product's modifier group, such as a size or a nutrition fact: its [name] and
 * [value] ("Energy", "550 kcal"), and whether it is picked when the user picks nothing.
 */
data class ProductOption(val name: String, val value: String?, val isDefault: Boolean) : java.io.Serializable
