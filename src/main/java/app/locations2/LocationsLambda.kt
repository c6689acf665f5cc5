/*
 * Puts the location screen's lazily built values and one-off UI actions behind one callable chosen
 * by index. The values include a screen tag, list adapters, the header-then-locations adapter, a
 * deferred map load, a job queue and the loaded location rows. Each invoke re-runs its case, so
 * the value cases build a new object on every call.
 */
package app.locations2

import androidx.core.os.BundleCompat
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import app.locations.items.LocationListItem
import app.locations.list.LocationsListAdapter
import app.util2.AppUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class LocationsLambda(
    private val caseIndex: Int,
    private val fragment: LocationFilterFragment,
) : Function0<Any> {
    override fun invoke(): Any =
        when (caseIndex) {
            // With argItemTypes holding [A, B], ArrayList's toString makes the tag
            // "fragLocations:[A, B]". Without arguments or that key, the tag is plain
            // "fragLocations".
            0 -> {
                val args = fragment.arguments
                val categoryId =
                    args?.let { BundleCompat.getSerializable(it, "argItemTypes", ArrayList::class.java) }
                if (categoryId != null) {
                    "fragLocations:$categoryId"
                } else {
                    "fragLocations"
                }
            }
            // Cases 1 and 2 build identical but separate adapters from the fragment's handlers.
            1 ->
                LocationsListAdapter(
                    fragment.uiDecorator,
                    fragment.configDataManager,
                    fragment.itemClickHandler,
                    fragment.menuClickHandler,
                    fragment.actionClickHandler,
                    fragment.toggleHandler,
                )
            2 ->
                LocationsListAdapter(
                    fragment.uiDecorator,
                    fragment.configDataManager,
                    fragment.itemClickHandler,
                    fragment.menuClickHandler,
                    fragment.actionClickHandler,
                    fragment.toggleHandler,
                )
            // ConcatAdapter shows its adapters in the given order, so header rows come before
            // location rows.
            3 ->
                ConcatAdapter(
                    fragment.headerAdapter.value,
                    fragment.locationsAdapter.value,
                )
            // With LAZY start the map load begins only when the Deferred is first started or
            // awaited. It runs on Default and is cancelled along with the fragment's lifecycle
            // scope.
            4 ->
                fragment.lifecycleScope.async(Dispatchers.Default, CoroutineStart.LAZY) {
                    loadInBackground(fragment)
                }
            // An unlimited channel never suspends senders. The consumer launched here waits on the
            // queued jobs one at a time, in queue order.
            5 -> {
                val flow = Channel<Any?>(Channel.UNLIMITED)
                fragment.lifecycleScope.launch { consumeUpdates(flow) }
                flow
            }
            // Only the rows loaded so far appear in snapshot(), and the filter drops every item
            // that is not a LocationListItem.
            6 -> {
                val adapter = fragment.locationsAdapter.value
                adapter.snapshot().filterIsInstance<LocationListItem>()
            }
            // Hides the keyboard, then passes the current input text to onSearch. Returning Unit
            // fits the case to the Any result.
            7 -> {
                val dialogBinding = fragment.binding
                AppUtils.hideKeyboard(dialogBinding.searchInput, true)
                fragment.onSearch(dialogBinding.searchInput.text)
                Unit
            }
            // Scrolling to the top first makes child 0, measured after layout, the list's first
            // item. An empty list leaves the peek height unchanged.
            8 -> {
                val dialogBinding = fragment.binding
                dialogBinding.locationsList.scrollToPosition(0)
                val recyclerView = dialogBinding.locationsList
                // Sizes the bottom sheet to the first row once the list has been laid out
                recyclerView.doOnLayout {
                    val currentBinding = fragment.binding
                    if (currentBinding.locationsList.childCount > 0) {
                        val firstChild = currentBinding.locationsList.getChildAt(0)
                        val behavior = AppUtils.getBehavior(currentBinding.bottomSheet) as BottomSheetBehavior<*>
                        val minHeight = AppUtils.dpToPx(
                            130f,
                            fragment.resources,
                        ).toInt()
                        // Suppose 130dp is 260px and 32dp is 64px. A 200px first row then gives
                        // max(260, 200 + 64) = 264px.
                        val measuredHeight = maxOf(
                            minHeight,
                            (firstChild?.height ?: 0) +
                                AppUtils.dpToPx(
                                    32f,
                                    fragment.resources,
                                ).toInt(),
                        )
                        // The list's padding is added on top, so 16px top and 16px bottom padding
                        // turn 264 into a 296px peek height.
                        val totalHeight =
                            currentBinding.locationsList.paddingTop + measuredHeight +
                                currentBinding.locationsList.paddingBottom
                        behavior.peekHeight = totalHeight
                    }
                }
                Unit
            }
            else -> fragment.getString(2131886951)
        }
}

/**
 * The step [caseIndex] of [LocationsLambda] for [fragment], typed as the value its caller expects
 * (the cast is unchecked: each case's value must be of that type).
 */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun <T> LocationsLambda(fragment: LocationFilterFragment, caseIndex: Int): () -> T {
    val step = LocationsLambda(caseIndex, fragment)
    return { step.invoke() as T }
}

/**
 * The screen's Google map: waits briefly, then adds the map fragment on the main thread and
 * suspends until the map is ready.
 */
private suspend fun loadInBackground(fragment: LocationFilterFragment): com.google.android.gms.maps.GoogleMap =
    DelayedMapSetup(fragment)

/**
 * Takes the screen's queued map jobs in the order they were queued and waits for each to finish
 * before taking the next, until the screen's scope ends.
 */
private suspend fun consumeUpdates(queue: Channel<Any?>) {
    for (job in queue) {
        (job as kotlinx.coroutines.Job).join()
    }
}
