package ui.profile

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import binding.AppBarContentBinding

/**
 * Each ItemViews accessor returns the matching binding view, the same instance on every call.
 */
class ProfileItemViews(val binding: AppBarContentBinding) : ItemViews {

    override fun getAvatar(): ImageView {
        return binding.avatar
    }

    override fun getContentContainer(): ViewGroup {
        return binding.contentContainer
    }

    override fun getRoot(): View {
        return binding.root
    }
}
