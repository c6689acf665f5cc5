/*
 * Plain value holder for a filter's id, title and optional image URL.
 */
package app.model

data class MenuFilter(val id: String, val title: String, val imageUrl: String?)
