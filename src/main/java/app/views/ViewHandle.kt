package app.views

import android.view.View
import java.lang.ref.WeakReference

/** A view taking part in a screen transition, held weakly so that navigation does not leak it. */
class ViewHandle(view: View) {
    private val ref = WeakReference(view)

    /** The view, or null once it has been released. */
    val view: View? get() = ref.get()
}
