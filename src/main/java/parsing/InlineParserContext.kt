package parsing

/** What inline parsing works with: the delimiter processors and the link reference definitions. */
class InlineParserContext(val context: Pair<Any?, Map<Any, Any>>)
