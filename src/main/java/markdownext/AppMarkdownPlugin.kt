package markdownext

import markdown.MarkdownPlugin

/** The app's own addition to the markdown engine; it keeps the core's theme and spans. */
class AppMarkdownPlugin : MarkdownPlugin
