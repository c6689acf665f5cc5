package parsers

/** The markdown parser's post-processors; kind 10 is the default, empty set. */
class ParserFactory(val kind: Int)
