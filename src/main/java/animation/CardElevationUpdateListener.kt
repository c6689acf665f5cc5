package animation

import android.animation.ValueAnimator
import androidx.cardview.widget.CardView

/**
 * Follows an elevation animation of a card: kind 1 sets each animated value (a Float) as the
 * elevation of [card], as the product visualiser's scroll listener animates it.
 */
class CardElevationUpdateListener(val kind: Int, private val card: CardView) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            1 -> card.cardElevation = animation.animatedValue as Float
            else -> throw IllegalArgumentException("No card elevation update of kind $kind")
        }
    }
}
