/*
 * Keeps the filter menu item's visibility in step with the view model's filtersAvailable flag
 * through the visibility collector.
 */
package app.locations2

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Repeated pairs are skipped.
 */
internal suspend fun LocationsFragment.runMenuVisibility() {
    (requireViewModel() as LocationsViewModel).filtersAvailable
        .combine(
            flow      = filterMenuItem,
            transform = ::MenuToggleTransform
        )
        .distinctUntilChanged()
        .collect(MenuActionCollector.VISIBILITY)
}
