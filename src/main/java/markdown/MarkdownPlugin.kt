package markdown

import markdowncore.MarkdownTheme

/**
 * A part of the markdown engine's set-up. When the engine is built, each plugin in turn adjusts
 * the spacing theme and registers its node visitors and span factories.
 */
interface MarkdownPlugin {
    fun configureTheme(theme: MarkdownTheme) {}

    fun configureVisitor(registry: MarkdownRegistry) {}

    fun configureSpans(registry: MarkdownRegistry) {}
}
