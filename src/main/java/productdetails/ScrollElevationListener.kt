/*
 * Animates the visualiser card's elevation as the scroll crosses scrollThreshold: at or past it,
 * from 0 up to restingElevation, and under it, back to 0. The card's current elevation is the only
 * state, and both branches read it before starting a 100 ms animator.
 */
package productdetails

import android.animation.ValueAnimator
import androidx.core.widget.NestedScrollView
import animation.CardElevationUpdateListener
import scroll.ScrollChangeListener

/**
 * Animates the CardElevation of [binding].visualiserImage depending on the scroll position.
 */
class ScrollElevationListener(
        val scrollThreshold: Float,
        val binding: ProductDetailsOc2Fragment,
        val restingElevation: Float
) : ScrollChangeListener {

    override fun onScrollChanged(view: NestedScrollView, scrollY: Int) {
        // A branch fires only when the elevation is exactly its start value, so later scroll
        // events and in-between animation frames start nothing. With threshold 200 and resting 8,
        // scrollY 250 at 0 animates to 8, and scrollY 150 at 8 animates back. A restingElevation
        // of 0 makes both conditions impossible.
        if (scrollY >= scrollThreshold &&
                binding.binding.visualiserImage.cardElevation != restingElevation &&
                binding.binding.visualiserImage.cardElevation == 0f
        ) {
            binding
                    .binding
                    .visualiserImage
                    .let { visualiserImageView ->
                        val animator = ValueAnimator.ofFloat(
                                binding.binding.visualiserImage.cardElevation,
                                restingElevation
                        )
                        animator.duration = 100
                        animator.addUpdateListener(CardElevationUpdateListener(1, visualiserImageView))
                        animator.start()
                    }
        } else if (
                scrollY < scrollThreshold &&
                binding.binding.visualiserImage.cardElevation != 0f &&
                binding.binding.visualiserImage.cardElevation == restingElevation
        ) {
            binding
                    .binding
                    .visualiserImage
                    .let { visualiserImageView ->
                        val animator = ValueAnimator.ofFloat(
                                binding.binding.visualiserImage.cardElevation,
                                0f
                        )
                        animator.duration = 100
                        animator.addUpdateListener(CardElevationUpdateListener(1, visualiserImageView))
                        animator.start()
                    }
        }
    }
}
