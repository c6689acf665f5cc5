package app.text

import android.text.style.RelativeSizeSpan

/** Style of the detail line under a home button's label (location, order or slot): a smaller size. */
class TextSpan : RelativeSizeSpan(DETAIL_SCALE) {
    private companion object {
        const val DETAIL_SCALE = 0.8f
    }
}
