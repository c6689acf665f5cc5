package checkout

import android.view.LayoutInflater
import android.view.ViewGroup
import binding.BasketRecommendationBinding
import recycler.BaseViewHolder

/** A recommended product row of the basket: card, image, title, price and add button. */
class BasketRecommendationViewHolder(
    parent: ViewGroup,
    inflater: (LayoutInflater, ViewGroup?, Boolean) -> BasketRecommendationBinding,
) : BaseViewHolder<BasketRecommendationBinding>(parent, inflater)
