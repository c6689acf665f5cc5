package markdowncore

import markdown.MarkdownPlugin

/** The engine's core: plain text, emphasis, headings, lists, links and the default spacing. */
open class CorePlugin : MarkdownPlugin
