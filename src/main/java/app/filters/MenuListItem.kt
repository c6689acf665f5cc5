package app.filters

/** A row of the pre-order menu list: a category, a category group, a product or a recent order. */
interface MenuListItem
