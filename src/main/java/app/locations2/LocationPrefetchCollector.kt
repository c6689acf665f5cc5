/*
 * Turns values from the locations screen's flows into UI changes on LocationsFragment, and the
 * constructor's kind number fixes how every emitted value is cast and handled. Several kinds pass
 * their work to fragment.runInScope, kinds 2, 4 and 5 set binding views directly, and kind 8
 * brings marker icons in line with the selected location. Each instance serves one flow, so its
 * kind must match the type that flow emits.
 */
package app.locations2
import app.locations.LocationItem

import com.elnono.tenants.tenantname.R
import app.util2.setVisible

import android.location.Location
import android.transition.Fade
import android.transition.TransitionManager
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import checkin.PermissionType
import kotlinx.coroutines.flow.FlowCollector
import common.ValueHolder
import app.drawable.MapMarkerHolder

/**
 * kind chooses one branch of emit for the object's whole life; the one-argument constructor fixes
 * it at 1.
 */
class LocationPrefetchCollector(private val fragment: LocationsFragment, private val kind: Int): FlowCollector<Any?> {
    /** Kind 1: pairs of the current location and whether the link expired. */
    constructor(fragment: LocationsFragment) : this(fragment, 1)

    override suspend fun emit(value: Any?) {
        when (kind) {
            // Kind 0 ignores the emitted value, and each emission only triggers a map refresh.
            0 -> {
                fragment.runInScope {
                    RefreshMapAction(fragment)
                }
            }
            1 -> {
                val pair = value as Pair<Location?, Boolean>
                val curLoc = pair.first
                val linkExpired = pair.second
                // A null location drops the emission, so the boot action waits for a known
                // location.
                curLoc?.let { location ->
                    fragment.runInScope {
                        fragment.bootUiAction(location, linkExpired)
                    }
                }
            }
            2 -> {
                val pair = value as Pair<Boolean, Int>
                val loading = pair.first
                val status = pair.second
                // The fade has to begin before the visibility change so that the change to
                // dragPillIv is animated and not instant.
                TransitionManager.beginDelayedTransition((fragment.binding.contentRoot), Fade().addTarget(fragment.binding.dragPillIv))
                // Shown only while loading with status 4; loading true with status 3 hides it.
                fragment.binding.dragPillIv.setVisible(loading && status == 4)
            }
            3 -> {
                val index = value as Int
                fragment.runInScope { WhenLevelAction(fragment, index) }
            }
            4 -> {
                val flags = value as List<Boolean>
                // The list needs at least five entries, because flags[4] is read.
                val hasLocations = flags[0]
                val myLocationsChecked = flags[1]
                val locationNotGranted = flags[2]
                val pageLoading = flags[3]
                val filtersApplied = flags[4]
                fragment.binding.progressBar.setVisible(pageLoading)
                // The placeholder stays hidden while a page loads, even when there are no
                // locations.
                fragment.binding.tvPlaceholder.setVisible(!pageLoading && !hasLocations)
                // Order sets priority: an ungranted location request wins over the "my locations"
                // box, and the box wins over the filter message.
                fragment.binding.tvPlaceholder.text = when {
                    locationNotGranted -> fragment.getString(R.string.no_spaces_found)
                    myLocationsChecked -> fragment.getString(R.string.loading_locations)
                    filtersApplied -> fragment.getString(R.string.no_locations_found_for_filter)
                    else -> fragment.getString(R.string.no_locations_found)
                }
            }
            5 -> {
                val pair = value as Pair<Location?, Boolean>
                // loc is the Boolean half of the pair and sets the icon's visibility; the Location
                // itself is not read.
                val loc = pair.second
                // Fine permission hides the icon whatever the Boolean is; coarse shows the
                // approximate icon in the palette color; with neither, the no-permission icon is
                // tinted orange.
                if (fragment.permissionsManager.hasPermission(PermissionType.LOCATION_FINE)) {
                    fragment.binding.locationStatusIv.setVisible(false)
                } else if (fragment.permissionsManager.hasPermission(PermissionType.LOCATION_COARSE)) {
                    fragment.binding.locationStatusIv.setVisible(loc)
                    fragment.binding.locationStatusIv.setImageResource(R.drawable.ic_location_approx)
                    fragment.binding.locationStatusIv.imageTintList = color(fragment.uiDecorator.palette().mainColor)
                } else {
                    fragment.binding.locationStatusIv.setVisible(loc)
                    fragment.binding.locationStatusIv.setImageResource(R.drawable.ic_location_no_permission)
                    fragment.binding.locationStatusIv.imageTintList = color(fragment.resourceManager.context.getColor(R.color.error_tint_orange))
                }
            }
            6 -> {
                val pair = value as Pair<Boolean, Location?>
                val animate = pair.first
                val loc = pair.second
                // For any non-null location the old circle is removed, even when animate is false;
                // a null location leaves an existing circle in place.
                loc?.let {
                    fragment.locationCircle?.remove()
                    fragment.locationCircle = null

                    // The new circle, 80 metres in radius with no stroke, is added only when
                    // animate is true.
                    if (animate) {
                        val circleOptions = CircleOptions()
                            .center(LatLng(it.latitude, it.longitude))
                            .fillColor(822035524)
                            .radius(80.0)
                            .strokeWidth(0f)
                        fragment.runInScope { AddLocationCircleAction(fragment, circleOptions) }
                    }
                }
            }
            7 -> {
                val movement = value as Boolean
                fragment.runInScope { TCFunctionality(fragment, movement) }
            }
            8 -> {
                val pair = value as Pair<Map<MapMarkerHolder, LocationItem>, ValueHolder<*>>
                val map = pair.first
                val selectedBox = pair.second.data as LocationItem?
                val device = selectedBox?.location

                // entries is a copy of the map, and that copy is what gets published below.
                val entries = map.toMutableMap()
                var isAnyMarkerChanged = false

                var boxFilterOption: FilterOption?

                for ((marker, box) in entries) {
                    val pin = box.location.mapPinImageUrl
                    // Markers whose tag is not a FilterOption are skipped and never count as
                    // changed.
                    boxFilterOption = marker.tag as? FilterOption?

                    if (boxFilterOption == null) {
                        continue
                    }

                    // With no selected item, device is null, so this is true only when the box's
                    // location id is also null.
                    val isSelectedBoxPin = device?.id == box.location.id

                    // A marker whose option has not yet been marked changed is redrawn and given
                    // an option with isChanged true.
                    if (!boxFilterOption.isChanged) {
                        val filterOption = filterOption(
                            imageUrl = pin,
                            isSelected = isSelectedBoxPin,
                            isChanged = true
                        )

                        fragment.updateMarkerIcon(marker, pin, isSelectedBoxPin)
                        marker.applyFilterOption(filterOption)
                        isAnyMarkerChanged = true
                    } else {
                        // When the pin URL is the same, the icon is redrawn only if the selection
                        // differs, for example when the stored isSelected is false and this box is
                        // now selected.
                        if ((boxFilterOption.imageUrl == pin)) {
                            if (boxFilterOption.isSelected != isSelectedBoxPin) {
                                val filterOption = filterOption(
                                    imageUrl = boxFilterOption.imageUrl,
                                    isSelected = isSelectedBoxPin,
                                    isChanged = true
                                )

                                fragment.updateMarkerIcon(marker, boxFilterOption.imageUrl, isSelectedBoxPin)
                                marker.applyFilterOption(filterOption)
                                isAnyMarkerChanged = true
                            } else {
                                // marker is already up to date
                            }
                        } else {
                            val filterOption = filterOption(
                                isSelected = isSelectedBoxPin,
                                isChanged = true,
                                imageUrl = pin
                            )

                            fragment.updateMarkerIcon(marker, pin, isSelectedBoxPin)

                            marker.applyFilterOption(filterOption)
                            isAnyMarkerChanged = true
                        }
                    }
                }

                // markerSelection is written only when at least one marker was redrawn.
                if (isAnyMarkerChanged)
                    fragment.markerSelection.value = entries
            }
        else -> {
            // Any kind outside 0 to 8 expects a String and shows it in a dialog.
            val error = value as String
            fragment.showDialog(error)
        }

        }
    }
}
