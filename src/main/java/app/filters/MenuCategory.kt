package app.filters

/**
 * A menu category as shown in the menu list and the category picker; its id is null for rows
 * that belong to no backend category. The same class as the category picker's.
 */
typealias MenuCategory = AbstractMenuCategory
