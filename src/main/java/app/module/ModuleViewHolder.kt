/*
 * Exposes a ModuleItemBinding's avatar, content container and root view through ItemViews, reading
 * each one from the binding on every access.
 */
package app.module

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import binding.ModuleItemBinding
import app.layout.ItemViews

class ModuleViewHolder(
    private val binding: ModuleItemBinding
) : ItemViews {

    override val avatar: ImageView
        get() = binding.avatar

    override val contentContainer: ViewGroup
        get() = binding.contentContainer

    override val root: View
        get() = binding.root
}
