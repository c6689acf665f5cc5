package app.home

import com.dorvono.peppersdk.model.locations.Location

/**
 * Result of loading the location the details screen opened for. Kind 0 gets the location and
 * shows it; kind 1 gets the failure, which leaves the screen, since there is nothing to show.
 */
internal class LocationLoadCallback(private val presenter: HomePresenter, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> presenter.locationFlow.value = value as Location
            else -> presenter.runOnView<Any?> { view ->
                (view as? LocationsDetailsFragment)?.activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }
}
