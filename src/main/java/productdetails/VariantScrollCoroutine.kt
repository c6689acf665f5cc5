package productdetails

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import runnables.FragmentRunnable

/**
 * Waits for the first variant list of the presenter and, if the product has multiple variants,
 * posts the scroll on the next animation frame.
 */
suspend fun ProductDetailsOc2Fragment.scrollToSelectedVariant() {
    val presenter = presenter
    // Suspends until the first non-null emission, then stops collecting.
    val currentQuantity = presenter.variantStateFlow.filterNotNull().first()
    // A null or empty result counts as false.
    if ((currentQuantity as? List<*>)?.isNotEmpty() == true && presenter.hasMultipleVariants()) {
        // Runs on the next animation frame, after pending layout.
        binding.rootView.postOnAnimation(FragmentRunnable(27, this))
    }
}
