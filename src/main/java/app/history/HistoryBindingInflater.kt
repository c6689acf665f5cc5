/*
 * Supplies the history screen's view-binding factory as a single stateless function object, which
 * the fragment returns from bindingInflater.
 */
package app.history

import android.view.LayoutInflater
import android.view.ViewGroup
import binding.FragmentHistoryBinding

object HistoryBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentHistoryBinding {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean
    ): FragmentHistoryBinding {
        return FragmentHistoryBinding.inflate(p1, p2, p3)
    }
}
