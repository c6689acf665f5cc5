package checkout

/** What a finished checkout hands its screen: the placed or paid order. */
typealias CheckoutResult = GiftCardOrderResult
