/*
 * Maps taps on the search screen to actions by the type it was built with. Most types show or hide
 * the filters through the fragment's filtersVisible subject.
 */
package app.renvalia

import android.view.View
import app.analytics.AnalyticsTracker

class MenuSearchClickListener(
    val type: Int,
    val fragment: RenvaLiaFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (this.type) {
            0 -> {
                // The overlay tap emits false only while filters are showing, so the subject never
                // repeats false.
                if (this.fragment.filtersVisible.value == true) {
                    this.fragment.filtersVisible.onNext(false)
                }
            }
            1 -> {
                val activity = this.fragment.getActivity()
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            2 -> this.fragment.presenter.basketNavigator.openBasket()
            3 -> {
                AnalyticsTracker.logEvent("Menu_Search_Filters_Tapped")
                this.fragment.filtersVisible.onNext(true)
            }
            else -> this.fragment.filtersVisible.onNext(false)
        }
    }
}
