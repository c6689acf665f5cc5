package ordering

/** Outcome of the 3-D Secure check a card payment may need before its order is created. */
interface ThreeDSResult
