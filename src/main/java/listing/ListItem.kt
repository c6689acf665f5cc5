package listing

/** An entry of a picker list; two entries are the same item when their [id]s are equal. */
interface ListItem {
    val id: String
}
