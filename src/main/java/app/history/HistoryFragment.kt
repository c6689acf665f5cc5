/*
 * Shows the paged history list with its own progress bars and error dialogs. The title and adapter
 * are each created once per fragment through lazy factories. The adapter therefore outlives view
 * recreation, so initViews must swap its load-state listener rather than add another. The
 * isLoading flag is shared with the load-state callback, and the screen is registered with the
 * refresh manager only while resumed.
 */
package app.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.feed.ItemListAdapter
import app.ui.BaseFragment
import insets.applyBottomInsets
import app.ui.FragmentRefreshable
import app.ui.ScreenHost
import app.util2.AppUtils
import binding.FragmentHistoryBinding
import com.google.android.material.divider.MaterialDividerItemDecoration
import io.reactivex.Completable
import kotlinx.coroutines.launch

class HistoryFragment: BaseFragment<HistoryFragment, HistoryViewModel, FragmentHistoryBinding>(), ScreenHost, FragmentRefreshable {
    /**
     * Set and cleared only by the load-state callback; it stays true while a source refresh the
     * callback saw start is still running.
     */
    var isLoading = false

    override val title: String get() = titleLazy.value as String
    private val titleLazy: Lazy<Any?> = lazy(HistoryTitleFactory(this, 0))

    override fun screenHost(): ScreenHost = this

    override fun screenName(): String = fragmentTag
    override val fragmentTag = "fragHistory"


    val adapterLazy: Lazy<Any?> = lazy(HistoryTitleFactory(this, 1))

    private var loadStateListener: HistoryCallback? = null

    override fun initViews() = with(binding()) {
        applyBottomInsets(rvHistory)
        applyBottomInsets(pbHistoryLoading)

        val vm1 = viewModel() as HistoryViewModel


        themeColors().tint(pbHistoryLoading)
        themeColors().tint(pbHistoryNextPageLoading)
        rvHistory.adapter = adapterLazy.value as ItemListAdapter
        // Dividers are inset 56 dp at the start, converted to pixels for the current display
        // density.
        binding().rvHistory.addItemDecoration(MaterialDividerItemDecoration(requireContext(), MaterialDividerItemDecoration.VERTICAL).apply {
            this.dividerColor = themeColors().primaryColor()
            this.dividerInsetStart = AppUtils.dpToPx(56f, appContext()).toInt()
        })

        // Collection of the paging flow starts here and ends with the view's lifecycle scope.
        viewLifecycleOwner.lifecycleScope.launch(block = LifecycleStateCollector(this@HistoryFragment)::invoke)
        // Removing the earlier listener keeps a recreated view from stacking duplicate listeners
        // on the same adapter.
        loadStateListener?.let { (adapterLazy.value as ItemListAdapter).removeLoadStateListener(it) }
        loadStateListener = HistoryCallback(this@HistoryFragment, 0).also { (adapterLazy.value as ItemListAdapter).addLoadStateListener(it) }

    }

    /** The screen's presenter, from its fragment component. */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        injectOnce { presenter = it.provider27.get() as HistoryViewModel }
    }

    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentHistoryBinding = HistoryBindingInflater

    /**
     * Asks the adapter to reload from page 1 and completes at once, without waiting for the load.
     */
    override fun onRefresh(): Completable {
        (adapterLazy.value as ItemListAdapter).refresh()
        return Completable.complete()
    }

    override fun onPause() {
        super.onPause()
        refreshManager().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        refreshManager().register(this)
    }
}
