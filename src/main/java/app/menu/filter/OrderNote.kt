/*
 * Holds a note's title and description, plus content that may be null.
 */
package app.menu.filter

data class OrderNote(
    val title: String,
    val description: String,
    val content: String?
)
