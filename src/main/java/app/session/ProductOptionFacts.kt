package app.session

/**
 * Whether this option is the energy fact of a nutrition group, the one still shown when only
 * calories are: named "Energy" or "Calories", or given in kcal.
 */
val ProductOption.isCalorie: Boolean
    get() = name.contains("energy", ignoreCase = true) ||
        name.contains("calorie", ignoreCase = true) ||
        value?.contains("kcal", ignoreCase = true) == true
