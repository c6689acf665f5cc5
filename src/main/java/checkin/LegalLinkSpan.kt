/*
 * A URL span whose click stays in the app. Count 0 opens the terms markdown screen through the
 * navigator, and any other count calls openAssetPrivacy. onClick does not call super, so the URL
 * kept by URLSpan is never opened.
 */
package checkin

import android.text.style.URLSpan
import android.view.View
import app.support.ScreenFactory

class LegalLinkSpan(factory: LegalTextFormatter, item: String?, count: Int) : URLSpan(item) {
    @JvmField
    val count: Int
    @JvmField
    val factory: LegalTextFormatter

    init {
        this.count = count
        this.factory = factory
    }

    override fun onClick(view: View) {
        when (count) {
            0 -> {
                val termsDestination = ScreenFactory.createMarkdownFragment(MarkdownSection.ASSET_TERMS)
                factory.navigationCallback.navigationManager.showFragment(termsDestination, true)
            }

            else -> {
                factory.navigationCallback.openAssetPrivacy()
            }
        }
    }
}
