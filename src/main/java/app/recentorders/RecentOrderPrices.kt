package app.recentorders

import app.menu.filter.extraPrice
import app.session.Product

/** The price of one unit of a reordered product with the options chosen for it. */
fun Product.getPrice(): Double = extraPrice()
