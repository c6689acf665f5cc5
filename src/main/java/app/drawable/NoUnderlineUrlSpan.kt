package app.drawable

import android.text.TextPaint
import android.text.style.URLSpan

open class NoUnderlineUrlSpan(url: String) : URLSpan(url) {

	final override fun updateDrawState(ds: TextPaint) {
		// Runs after super so the default underline is switched off.
		super.updateDrawState(ds)
		ds.isUnderlineText = false // links are drawn without an underline
	}

}
