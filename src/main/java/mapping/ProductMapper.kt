package mapping

/** Turns products into basket items ([app.menu.filter.OrderHelper.map]), under the name the product screen uses. */
typealias ProductMapper = app.menu.filter.OrderHelper
