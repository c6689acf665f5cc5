/*
 * Acts as one Function1 whose type code picks its job for a CarouselPager. Code 0 pushes a loaded
 * loyalty balance into the pager's secondary state and clears the primary one. Code 1 pushes a
 * throwable into the primary state and clears the secondary one. Any other code renders a
 * (loading, balance, error) triple onto the pager's views.
 */
package app.home2

import common.ValueHolder
import app.util.AppUtils.Companion.formatBalance
import app.util2.setVisible

import com.dorvono.peppersdk.model.api.LoyaltyBalanceResponse

class ViewStateCallback(val screen: CarouselPager, val type: Int) : Function1<Any?, Unit> {
    override fun invoke(input: Any?) {
        when (type) {
            0 -> screen.run {
                // The cast throws if the input is not a balance response; code 1 below likewise
                // needs a Throwable.
                val response = input as LoyaltyBalanceResponse
                secondaryState.onNext(ValueHolder(response))
                primaryState.onNext(ValueHolder(null))
            }
            1 -> screen.run {
                val error = input as Throwable
                secondaryState.onNext(ValueHolder(null))
                primaryState.onNext(ValueHolder(error))
            }
            else -> {
                // The unchecked cast fails at destructuring if the input is not a Triple.
                val (loading, balance, error) = input as Triple<Boolean, LoyaltyBalanceResponse?, Throwable?>
                screen.run {
                    // The second subtitle view is hidden in every state of this branch.
                    setVisible(subtitleTwoTV, false)

                    if (loading) {
                        setVisible(loadingLayout, true)
                        setVisible(errorLayout, false)
                        setVisible(backgroundImageView, false)
                        setVisible(titleTV, false)
                        setVisible(subtitleTV, false)
                    } else {
                        setVisible(loadingLayout, false)
                        // The error layout and the balance views are set independently, so a
                        // triple carrying both a balance and an error shows both.
                        setVisible(errorLayout, error != null)
                        val balanceLoaded = balance != null
                        setVisible(backgroundImageView, balanceLoaded)
                        setVisible(titleTV, balanceLoaded)
                        setVisible(subtitleTV, balanceLoaded)

                        // Texts are rebuilt from the module's subtitle templates only when a
                        // balance exists; with none, the old texts stay but their views are
                        // hidden.
                        if (balance != null) {
                            titleTV.text = formatBalance(tenantConfig, module?.properties?.visualisation?.subtitleText, balance)
                            subtitleTV.text = formatBalance(tenantConfig, module?.properties?.visualisation?.subtitleTwoText, balance)
                        }
                    }
                }
            }
        }
    }
}
