package bill

/**
 * The "divide equally" way of splitting a bill, picked in the split-mode dialog: the bill total is
 * shared in equal parts among the people paying. The dialog reports the mode by its class.
 */
object SplitEvenly
