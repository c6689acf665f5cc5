package app.assets

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import checkin.MarkdownSection
import ui.markdown.MarkdownFragment

/**
 * Builds the screens that show one of the app's markdown documents (terms, privacy, FAQ).
 */
object AssetFragmentFactory {

    /** A markdown screen showing the document [type]. */
    fun create(type: MarkdownSection): Fragment =
        MarkdownFragment().apply { arguments = bundleOf("type" to type) }
}
