package productdetails

/**
 * The view contract of the product details screen. VariantPickerPresenter casts its attached view
 * to [FragmentViewContract], so the screen is that contract.
 */
typealias ProductDetailsOc2Screen = FragmentViewContract
