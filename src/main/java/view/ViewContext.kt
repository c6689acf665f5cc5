package view

import org.commonmark.node.Node
import org.commonmark.parser.Parser

/**
 * The markdown block parser and, while the engine is built (kind 27), its builder: the block
 * parser [factories], the enabled block [types], the post-[processors] and the inline
 * [delimiterProcessors]. The parsing itself is commonmark's.
 */
class ViewContext(val kind: Int = 0) {
    var factories: Any? = ArrayList<Any>()
    var types: Any? = LinkedHashSet<Class<*>>()
    var processors: Any? = ArrayList<Any>()
    var delimiterProcessors: Any? = ArrayList<Any>()

    private val parser by lazy { Parser.builder().build() }

    fun parse(markdown: String): Node = parser.parse(markdown)
}
