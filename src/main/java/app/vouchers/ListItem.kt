package app.vouchers

/**
 * A vouchers list entry that runs UI actions against its own state, such as the follow-up a
 * finished redeem sends back.
 */
interface ListItem {
    fun dispatch(action: (Any?) -> Any?)
}
