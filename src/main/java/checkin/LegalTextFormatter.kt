/*
 * Sets a resource text on a TextView and swaps its URL spans for LegalLinkSpan, so the terms and
 * privacy links go through the app's navigator. Spans are recognised by their URL text, and each
 * replacement keeps the original range and flags. Text that is not a SpannedString is set
 * unchanged.
 */
package checkin

import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.TextView
import app.navigation.Navigator
import app.analytics.ResourceManager
import kotlin.text.contains

class LegalTextFormatter(navigationCallback: Navigator, resourceManager: ResourceManager) {
    @JvmField
    val navigationCallback: Navigator
    @JvmField
    val resourceManager: ResourceManager

    init {
        this.navigationCallback = navigationCallback
        this.resourceManager = resourceManager
    }

    /** [applyLegalLinks] under the name the sign-up form's terms text uses. */
    fun setupTermsText(textView: TextView) = applyLegalLinks(textView)

    fun applyLegalLinks(textView: TextView) {
        textView.setClickable(true)
        textView.setMovementMethod(LinkMovementMethod.getInstance())
        var text: CharSequence = resourceManager.getText(2131886893)

        // Terms and privacy links open in-app screens instead of a browser
        if (text is SpannedString) {
            val spanned = text as SpannedString
            // A mutable copy is needed because a SpannedString cannot have spans removed or added.
            val spannableBuilder = SpannableStringBuilder(spanned)
            val urlSpans =
                spannableBuilder.getSpans(0, spannableBuilder.length, URLSpan::class.java)

            if (urlSpans.isNotEmpty()) {
                for (span in urlSpans) {
                    val start = spannableBuilder.getSpanStart(span)
                    val end = spannableBuilder.getSpanEnd(span)
                    val flags = spannableBuilder.getSpanFlags(span)
                    // The test is a case-sensitive substring match, checked for terms first, so a
                    // URL containing both words opens the terms screen. A span matching neither
                    // word stays an ordinary URLSpan.
                    if (span.getURL().contains("terms", false)) {
                        spannableBuilder.removeSpan(span)
                        spannableBuilder.setSpan(
                            LegalLinkSpan(
                                this,
                                span.getURL(),
                                0
                            ), start, end, flags
                        )
                    } else if (span.getURL().contains("privacy", false)) {
                        spannableBuilder.removeSpan(span)
                        spannableBuilder.setSpan(
                            LegalLinkSpan(
                                this,
                                span.getURL(),
                                1
                            ), start, end, flags
                        )
                    }
                }
            }

            text = spannableBuilder as CharSequence
        }

        textView.setText(text)
    }
}
