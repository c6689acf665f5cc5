package markdown

/**
 * What the plugins register for a kind of markdown node, by node class. Kind 1 holds the node
 * visitors, kind 0 the span factories.
 */
class MarkdownRegistry(val kind: Int) {
    val entries = LinkedHashMap<Class<*>, Any>()
}
