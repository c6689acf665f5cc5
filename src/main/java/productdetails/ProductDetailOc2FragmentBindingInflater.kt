package productdetails

import databinding.ProductDetailOc2FragmentBinding
import viewbinding.ViewBindingGetter

/** Inflates the product details screen's layout for ProductDetailsOc2Fragment. */
internal val ProductDetailOc2FragmentBindingInflater: ViewBindingGetter<ProductDetailOc2FragmentBinding> =
    ProductDetailOc2FragmentBinding::inflate
