package runnables

import app.home.LocationsDetailsFragment
import binding.LocationBinding
import productdetails.ProductDetailsOc2Fragment

/**
 * Work a fragment posts to its views for after the current layout pass. Kind 12 lays out the
 * location details' read-more label again, since changes made during a layout pass are not laid
 * out; kind 27 scrolls the product details to the variant picker.
 */
class FragmentRunnable(@JvmField val kind: Int, @JvmField val fragment: Any) : Runnable {

    override fun run() {
        when (kind) {
            12 -> ((fragment as LocationsDetailsFragment).binding as LocationBinding).readMore.requestLayout()
            27 -> with((fragment as ProductDetailsOc2Fragment).binding) {
                scrollView.smoothScrollTo(0, variantPicker.top)
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
