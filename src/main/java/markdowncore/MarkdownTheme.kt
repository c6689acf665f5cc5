package markdowncore

/** Spacing of rendered markdown, in pixels: paragraph and list spacing, rules and indents. */
class MarkdownTheme {
    var smallSpacing = 0
    var mediumSpacing = 0
    var largeSpacing = 0
    var lineThickness = 0
    var dividerThickness = 0
    var indentSpacing = 0
}
