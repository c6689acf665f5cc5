/*
 * Link span that gives its optional listener the URL first. The default URL handling runs only
 * when the listener is null or returns false.
 */
package app.drawable

import android.view.View
import app.checkout.flow.DispatchFunction

class UrlClickableSpan(url: String, private val listener: DispatchFunction?) : NoUnderlineUrlSpan(url) {

  override fun onClick(widget: View) {
    if (listener == null || !(listener.invoke(getURL()) as Boolean)) {
      super.onClick(widget)
    }
  }

}
