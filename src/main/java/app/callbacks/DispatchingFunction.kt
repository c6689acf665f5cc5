package app.callbacks

import com.dorvono.peppersdk.model.locations.LocationsTagGroupApiModel
import androidx.core.os.bundleOf
import app.billing.rxadapters.OrderDetailFragment
import app.history.HistoryFragment
import app.session.ItemData
import app.locations.LocationSection
import app.locations.filter.SelectedLocationFilter
import app.locations2.LocationsViewModel
import app.modulecache.ModuleRepository
import app.providers.ListValueProvider
import app.sorting.ItemOrderComparator
import com.dorvono.peppersdk.model.view.Module
import com.dorvono.peppersdk.model.view.ModuleDeclaration
import io.reactivex.Single
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One-argument steps that captured two values; [kind] picks the step and the meaning of [first]
 * and [second]:
 * - 9: [first] the module repository, [second] the anchor screen; publishes the loaded modules in
 *   their layout order, with the anchor's UI properties, as the home screen's content.
 * - 10: [first] the flag that marks a layout served from the stored copy, [second] the module
 *   repository; when the layout request fails, falls back to the stored layout (and sets the flag)
 *   or passes the error on when none is stored.
 * - 7: [first] a Google login error (other than a 401), [second] the Google login view model; run
 *   on the onboarding screen, shows the error's message (or the generic error).
 * - 12: [first] an order id, [second] the history row that names it; run on the history screen,
 *   opens the past order's detail for the row's action.
 * - 19: [first] the locations view model, [second] the filters the screen was opened with (or
 *   null); receives the loaded location filters, publishes them on the view model and, when the
 *   screen was opened with a selection, restores that selection.
 *
 * Each kind is written for its own call site; a kind without a step here throws.
 */
class DispatchingFunction(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = when (kind) {
        9 -> {
            val repository = first as ModuleRepository
            val anchor = second as ModuleDeclaration
            val modules = value as List<Module>
            repository.store.saveUiProperties(anchor.properties)
            repository.store.putCallback(ListValueProvider(modules.sortedWith(ItemOrderComparator(1))))
            Unit
        }
        10 -> {
            val storedCopyUsed = first as AtomicBoolean
            val repository = second as ModuleRepository
            val error = value as Throwable
            val stored = repository.moduleStorage.getScreens()
            if (stored != null) {
                storedCopyUsed.set(true)
                Single.just(stored)
            } else {
                Single.error<Any?>(error)
            }
        }
        12 -> {
            // The past order's detail loads the order itself, for the history row's action
            (value as HistoryFragment).navigationCallback.navigationManager.showFragment(OrderDetailFragment().apply {
                arguments = bundleOf("ARG_ORDER_ACTION" to (second as ItemData).action, "ARG_ORDER_ID" to first as String)
            }, true)
            Unit
        }
        7 -> {
            val error = first as Throwable
            val viewModel = second as app.onboarding.GoogleLoginViewModel
            (value as app.onboarding.OnboardingFragment).showError(
                error.message ?: viewModel.resourceManager.getString(com.elnono.tenants.tenantname.R.string.error_generic),
                null,
                true
            )
            Unit
        }
        19 -> {
            val viewModel = first as LocationsViewModel
            val preselected = second as List<SelectedLocationFilter>?
            // The backend's tag groups, by their sort order, each with its tags in theirs
            viewModel.filters.value = (value as List<*>)
                .sortedBy { (it as? LocationsTagGroupApiModel)?.sort ?: 0 }
                .map { group ->
                    if (group !is LocationsTagGroupApiModel) group as LocationSection
                    else LocationSection(
                        id = group.id,
                        title = group.name,
                        isSingle = false,
                        max = null,
                        tags = group.tags.orEmpty().values.sortedBy { it.sort },
                        commaSeparated = group.isMatchAll,
                    )
                }
            if (preselected != null) viewModel.locationItems.value = preselected
            Unit
        }
        else -> throw IllegalArgumentException("DispatchingFunction has no step for kind $kind")
    }
}
