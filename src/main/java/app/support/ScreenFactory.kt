package app.support

import android.os.Bundle
import checkin.MarkdownSection
import ui.markdown.MarkdownFragment

/** Builds screens that take their setup from fragment arguments. */
object ScreenFactory {

    /** A [MarkdownFragment] showing the document of [section]. */
    @JvmStatic
    fun createMarkdownFragment(section: MarkdownSection): MarkdownFragment =
        MarkdownFragment().apply {
            arguments = Bundle().apply { putSerializable("type", section) }
        }
}
