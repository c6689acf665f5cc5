package preorder

/** Where the ordering session's checkout stands; IDLE while nothing is being placed. */
enum class CheckoutState {
    IDLE,
}
