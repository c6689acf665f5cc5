/*
 * Full-screen dialog for picking location tag filters. onCreate turns the "availableFilters" and
 * "selectedFilters" arguments into sorted selectable groups and pushes them into selectionSubject.
 * initViews subscribes to the subject, so each emission is submitted to the group adapter. Tag
 * clicks come back through LocationsFilterSelectionHandler, which emits a toggled copy. A
 * collector tied to the view lifecycle keeps divider visibility in step with scrolling.
 */
package app.locations.filter

import binding.BindingInflater
import io.reactivex.disposables.CompositeDisposable
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.extensions.bundleArrayList
import app.extensions.bundleList
import app.locations2.FragmentHolder
import app.locations.LocationSection
import app.sorting.ItemOrderComparator
import app.util2.setVisible
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.databinding.DialogLocationsFilterBinding
import com.dorvono.peppersdk.model.locations.LocationsTag
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.launch

class LocationsFilterDialog : BaseBindingFragment<DialogLocationsFilterBinding>() {

    lateinit var filterAdapter: FragmentHolder

    override fun isFullScreenDialog(): Boolean =
        true
    override fun getDialogTag(): String = "LocationsFiltersDialog"


    /** The dialog's binding, for the collectors and listeners that work on its views. */
    val dialogBinding: DialogLocationsFilterBinding
        get() = binding

    /**
     * Built on first use, either in initViews or by the selection handler, so both share one
     * adapter.
     */
    val adapterLazy = lazy { LocationFilterGroupAdapter(uiDecorator, LocationsFilterSelectionHandler(this)) }
    @JvmField
    val selectionSubject = BehaviorSubject.create<List<SelectableLocationFilterGroup>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val availableFilters = arguments?.bundleArrayList("availableFilters", ArrayList::class.java) as ArrayList<LocationSection>? ?: emptyList()
        if (
            availableFilters.isEmpty() &&
            arguments?.getBoolean("showMyLocationsFilter", false) != true
        ) {
            // There are no groups and no my-locations row to show, so the dialog closes before
            // building any state.
            return dismissAllowingStateLoss()
        }

        val selectedFilters = arguments?.bundleList("selectedFilters", SelectedLocationFilter::class.java) ?: emptyList()
        // Groups and their tags are each ordered by ItemOrderComparator. A tag starts selected
        // only if a saved filter matches both its id and its group's id: tag 2 saved under group 5
        // is not selected under group 6.
        val groups = availableFilters.sortedWith(ItemOrderComparator<LocationSection>())
            .map { filterGroup ->
                SelectableLocationFilterGroup(
                    title = filterGroup.title,
                    id = filterGroup.id,
                    tags = filterGroup.tags.sortedWith(ItemOrderComparator<LocationsTag>()).map { tag ->
                        SelectableTag(
                            id = tag.id,
                            title = tag.title,
                            selected = selectedFilters.any {
                                it.tagId == tag.id && it.tagGroupId == filterGroup.id
                            }
                        )
                    }
                )
            }

        selectionSubject.onNext(groups)
    }

    override fun onDestroyView() {
        // Clearing before super drops the subject subscription along with the view, and the
        // composite stays usable for the next initViews.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun createBindingInflater(): BindingInflater<DialogLocationsFilterBinding> =
        object : BindingInflater<DialogLocationsFilterBinding> {
            override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
                LocationsFilterDialogBindingInflater(inflater, parent, attach)
        }

    override fun initViews() {

        binding.filterList.adapter = adapterLazy.value
        binding.myLocationsItem.root.setVisible(arguments?.getBoolean("showMyLocationsFilter", false) == true)
        binding.myLocationsItem.filterCb.isChecked = arguments?.getBoolean("showMyLocationsChecked", false) == true
        binding.myLocationsItem.filterCb.text = getString(R.string.my_locations_filter)

        uiDecorator.applySecondaryTextTint(binding.titleText)
        uiDecorator.applyButtonTint(binding.cancelButton)
        uiDecorator.applyPrimaryButtonTint(binding.applyButton)
        uiDecorator.applyPrimaryTextTint(binding.clearButton)
        uiDecorator.applyCompoundButtonTint(binding.myLocationsItem.filterCb)
        uiDecorator.applyViewBackground(binding.topDivider)
        uiDecorator.applyViewBackground(binding.bottomDivider)

        // Each button gets its own listener, told apart by the integer code.
        binding.applyButton.setOnClickListener(
            FilterDialogClickListener(this, 0)
        )
        binding.clearButton.setOnClickListener(
            FilterDialogClickListener(this, 1)
        )
        binding.cancelButton.setOnClickListener(
            FilterDialogClickListener(this, 2)
        )

        binding.myLocationsItem.filterCb.isClickable = true

        // Launched in the fragment's scope, but the collector runs only while the view lifecycle
        // is at least CREATED.
        lifecycleScope.launch {
            ViewLifecycleCollector(this@LocationsFilterDialog).collect()
        }

        disposables.add(
            selectionSubject.subscribe(LocationsFilterSelectionHandler(this)::invoke) {}
        )
    }

}
