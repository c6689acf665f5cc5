package app.net.http

import app.checkout.PepperRepository

/**
 * The list a category screen shows and the repository it loads it with: [items] holds the last
 * loaded entries, and is emptied when a load fails.
 */
class CategoryState(val repository: PepperRepository) {
    val items: MutableList<Any?> = ArrayList()
}
