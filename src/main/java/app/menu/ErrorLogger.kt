package app.menu

/**
 * Logs a failure of a basket stream that has no screen to report it on, such as the
 * recommendation fetched after an item is added: [basket.BasketErrorLogger].
 */
typealias ErrorLogger = basket.BasketErrorLogger
