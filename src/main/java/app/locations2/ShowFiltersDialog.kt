/*
 * Reads the view model's current filter state, packs it with the available filters into the
 * dialog's arguments bundle, then shows the locations filter dialog in the owner's child fragment
 * manager.
 */
package app.locations2

import androidx.core.os.bundleOf
import app.locations.filter.LocationsFilterDialog

class ShowFiltersDialog(
    val availableFilters: List<*>,
    val owner: LocationFilterFragment
) {
    fun show() {
        // The `as Boolean` cast throws if this value, or `myLocationsChecked` below, is still
        // null.
        val showMyLocationsFilter = (owner.viewModel() as LocationsViewModel).locationEnabled.value as Boolean
        val selected = (owner.viewModel() as LocationsViewModel).locationItems.value as List<*>?
        val showMyLocationsChecked = (owner.viewModel() as LocationsViewModel).myLocationsChecked.value as Boolean

        val filtersList = Pair("availableFilters", ArrayList(availableFilters))
        // Copies into an ArrayList for the bundle; a null selection stays null.
        val selectedList = if (selected != null) ArrayList(selected) else null
        val pairsArray = arrayOf(
            filtersList,
            Pair("selectedFilters", selectedList),
            Pair("showMyLocationsFilter", showMyLocationsFilter),
            Pair("showMyLocationsChecked", showMyLocationsChecked)
        )

        val dialogFragment = LocationsFilterDialog()
        dialogFragment.arguments = bundleOf(*pairsArray)
        // The FragmentHolder wrapping the owner becomes the dialog's filter adapter.
        dialogFragment.filterAdapter = FragmentHolder(owner)
        // The tag lets the dialog be found again in the child fragment manager.
        dialogFragment.show(owner.childFragmentManager, "LocationsFiltersDialog")
    }
}
