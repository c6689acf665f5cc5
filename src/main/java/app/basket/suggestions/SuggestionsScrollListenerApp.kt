package app.basket.suggestions

import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import io.reactivex.subjects.BehaviorSubject
import app.scroll.ScrollHandler

/**
 * The app's kinds of this lambda group. SuggestionsScrollListener.kt beside this file holds the
 * group's other kind, RecyclerView's own fast-scroller listener that R8 merged in; it stays out of
 * the build (left-out.txt).
 */
class SuggestionsScrollListener(val kind: Int, val owner: Any) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            0 -> {
                // onScrolled fires many times per gesture, so this tracks repeatedly while the
                // delegated flag stays false.
                if ((owner as BehaviorSubject<*>).value != true) {
                    AnalyticsTracker.track("Basket_Suggestions_Swiped")
                }
            }

            else -> (owner as ScrollHandler).handleScroll()
        }
    }
}
