package app.account

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class AccountStateCollector(
    private val fragment: AccountFragment,
) {
    suspend fun collect() {
        // Re-runs the block each time the fragment reaches CREATED and cancels it when the
        // fragment is destroyed.
        fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
            collectAccountState(fragment)
        }
    }
}

/**
 * The account state the fragment waits for while it is at least CREATED: the view model's two
 * start-up jobs, which begin as soon as the view model is made.
 */
internal suspend fun collectAccountState(fragment: AccountFragment) {
    fragment.viewModel.awaitStartupJobs()
    (fragment.binding.sectionsList.adapter as AccountSectionAdapter).submitList(fragment.viewModel.sections())
}
