/*
 * Shows a dialog with a list of the locations passed in its arguments beside a map that has one
 * marker for each location. onCreate reads the "locations" list and "itemType" from the arguments
 * and dismisses at once when there are none. setUpViews styles the views and wires three click
 * listeners. It then fills the list adapter, marking favourites, and asks the map fragment for its
 * map through LocationsMapCallback kind 0. That callback fills markers, which the fragment and the
 * callback share. dismissCallback runs when the dialog is dismissed.
 */
package app.locations

import app.ui.BaseBindingDialogFragment
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.drawable.MapMarkerHolder
import binding.DialogLocationsBinding
import app.callbacks.DispatchingFunction
import app.callbacks.SwitchFunction0
import com.google.android.gms.maps.SupportMapFragment
import com.elnono.tenants.tenantname.R
import com.smartlook.android.core.api.extension.setSensitive
import com.dorvono.peppersdk.model.locations.Location
import com.dorvono.peppersdk.model.users.User
import app.analytics.TenantConfig
import types.ButtonType
import app.locations.LocationItem
import app.awards.redeem.DeferredAction
import app.checkout.UserPrefsStore
import app.util.bundle.getSerializableCompat
import app.util2.setVisible
import app.util2.toColorStateList
import java.lang.ref.SoftReference
import javax.inject.Inject

class LocationsDialogFragment : BaseBindingDialogFragment<DialogLocationsBinding>() {
    var viewModel: DispatchingFunction? = null
    var locationsHelper: DeferredAction? = null

    @Inject
    lateinit var configManager: TenantConfig

    var themeHelper: SwitchFunction0? = null
    var dismissCallback: SoftReference<Runnable>? = null
    var itemType: ButtonType? = null

    @Inject
    lateinit var storageHelper: UserPrefsStore

    var mapFragment: SupportMapFragment? = null
    var locations: List<Location> = emptyList()
    /**
     * Marker holder to location, filled by LocationsMapCallback in insertion order.
     */
    val markers: LinkedHashMap<MapMarkerHolder, Location> =
        LinkedHashMap()

    // holds the list adapter, created on first use
    val adapter by lazy(SwitchFunction0(8, this))

    /**
     * Example: itemType DISMISS gives "LocationsDialogFragment:DISMISS"; a null itemType gives the
     * bare name.
     */
    val tagText: String
        get() = itemType?.let { "LocationsDialogFragment:$it" } ?: "LocationsDialogFragment"

    override fun onCreate(b: Bundle?) {
        super.onCreate(b)

        // With no arguments there is nothing to show, so the dialog closes; the state-loss variant
        // still works after state has been saved.
        if (arguments == null) {
            dismissAllowingStateLoss()
            return
        }

        val serializable = requireArguments().getSerializableCompat("locations", java.io.Serializable::class.java)
        // An absent list becomes empty; the unchecked cast does not check element types, so a
        // wrong element type fails only when an element is used.
        locations = if (serializable != null) serializable as List<Location> else emptyList()
        itemType = requireArguments().getSerializableCompat("itemType", ButtonType::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()

        // These setter-supplied references are dropped so the destroyed fragment no longer holds
        // them.
        viewModel = null
        locationsHelper = null
        dismissCallback = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The runnable runs before its reference is cleared, so it fires at most once; if the soft
        // reference was already collected, nothing runs.
        dismissCallback?.get()?.run()
        dismissCallback?.clear()
        super.onDismiss(dialog)
    }

    override fun getViewBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> DialogLocationsBinding =
        DialogLocationsBindingInflater

    override fun logTag(): String = tagText

    override fun setUpViews() {
        // Emptied first so entries from an earlier view do not remain when the map callback
        // refills it.
        markers.clear()
        // The cast throws if no SupportMapFragment is attached under R.id.map.
        mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment!!.view?.isClickable = false
        binding.map.setSensitive(true)
        themeTinter().styleTitle(binding.view)
        themeTinter().styleBody(binding.cancelBtn)
        themeTinter().stylePrimaryButton(binding.toolbar)
        themeTinter().styleSecondaryButton(binding.confirmBtn)
        // knowMoreBtn shows only when "inaccurateLocation" is true and stays hidden when the key
        // is absent.
        binding.knowMoreBtn.setVisible(requireArguments().getBoolean("inaccurateLocation", false))
        binding.knowMoreBtn.imageTintList = themeTinter().getPalette().primaryColor.toColorStateList()
        themeTinter().styleIcon(binding.knowMoreBtn, false)
        // The three listeners differ only in the index: 0 for toolbar, 1 for confirmBtn, 2 for
        // knowMoreBtn.
        binding.toolbar.setOnClickListener(LocationsDialogClickListener(this, 0))
        binding.confirmBtn.setOnClickListener(LocationsDialogClickListener(this, 1))
        binding.knowMoreBtn.setOnClickListener(LocationsDialogClickListener(this, 2))
        // toolbar is hidden unless "pickAnother" is true, including when the arguments are null.
        binding.toolbar.setVisible(arguments?.getBoolean("pickAnother") ?: false)
        binding.recycler.adapter = adapter as LocationsListAdapter
        // DISMISS picks the dismiss strings; any other itemType, null included, picks the add
        // strings.
        when (itemType) {
            ButtonType.DISMISS -> {
                binding.view.setText(R.string.dismiss_main)
                binding.cancelBtn.setText(R.string.dismiss_iqama)
            }
            else -> {
                binding.view.setText(R.string.add_main)
                binding.cancelBtn.setText(R.string.add_iqama)
            }
        }
        // The list is captured before the isAdded check; a fragment that is not added fills
        // neither the list nor the map.
        val currentLocations = locations
        if (!isAdded) {
            return
        }

        // favourites stays empty for logged-out users or users without favourites, so every row is
        // then unmarked. Example: with favourite ids [7, 9], a location with id 9 is marked and
        // one with id 4 is not.
        var favourites: List<Any?> = emptyList()
        if (storageHelper.isLoggedIn()) {
            val user: User? = storageHelper.getUser()
            val ids = user?.favouriteLocations
            if (ids != null) {
                favourites = ids
            }
        }
        (adapter as LocationsListAdapter).submit(locations.map {
            LocationItem(
                location = it,
                isFavourite = favourites.contains(it.id)
            )
        })
        // Kind 0 makes the callback treat its target as this dialog and add markers for
        // currentLocations.
        mapFragment?.getMapAsync(LocationsMapCallback(0, currentLocations, this))
    }
}
