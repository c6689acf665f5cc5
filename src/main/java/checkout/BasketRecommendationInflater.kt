/*
 * Adapts the generated BasketRecommendationBinding.inflate to the BindingInflater interface, so
 * BasketRecommendationViewHolder can inflate its card layout through it.
 */
package checkout
import binding.BindingInflater

import binding.BasketRecommendationBinding
import android.view.LayoutInflater
import android.view.ViewGroup

object BasketRecommendationInflater : BindingInflater<BasketRecommendationBinding> {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BasketRecommendationBinding =
        BasketRecommendationBinding.inflate(inflater, parent, attachToParent)
}
