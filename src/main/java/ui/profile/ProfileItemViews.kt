/*
 * Exposes an AppBarContentBinding's avatar, content container and root through ItemViews; each
 * getter reads the binding on every access and keeps no state of its own.
 */
package ui.profile

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.layout.ItemViews
import binding.AppBarContentBinding
import binding.avatar
import binding.contentContainer

class ProfileItemViews(val binding: AppBarContentBinding) : ItemViews {

    override val avatar: ImageView get() {
        return binding.avatar
    }

    override val contentContainer: ViewGroup get() {
        return binding.contentContainer
    }

    override val root: View get() {
        return binding.root
    }
}
