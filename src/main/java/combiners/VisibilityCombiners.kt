package combiners

import app.checkout.presenter.TipCheckoutCombiner

/**
 * The bill screen's visibility combiners are cases of the four-value combiner that the bill's Rx
 * adapter calls: case 2 shows the bottom buttons when the details (two or more items, a pin or a
 * passphrase) need them and the navigation allows it.
 */
typealias VisibilityCombiners = TipCheckoutCombiner
