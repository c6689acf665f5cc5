/*
 * Holds an optional key and the text that toString returns.
 */
package app.placeholder

class Placeholder(val key: String?, val placeholderValue: String) {
    override fun toString(): String = this.placeholderValue
}
