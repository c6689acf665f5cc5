/*
 * Forwards a Boolean to one of two buttons, chosen by the constructor's type. Type 0 drives the
 * floating button through show() and hide(), and any other type sets the visibility of the toolbar
 * action button. A null argument fails the cast.
 */
package app.bill.ui

import databinding.ActivityBillMainBinding
import androidx.core.view.isVisible
import app.util2.setVisible

internal class BillMainVisibilityObserver(private val binding: ActivityBillMainBinding, private val type: Int) : (Boolean?) -> Unit {
    override fun invoke(p1: Boolean?) {
        when (type) {
            0 -> {
                p1 as Boolean
                with(binding) {
                    val shouldShow = p1
                    floatingButton.apply {
                        when {
                            // show() and hide() are called only when the button's visibility has
                            // to change.
                            shouldShow && isVisible.not() -> {
                                show()
                            }
                            shouldShow.not() && isVisible -> {
                                hide()
                            }
                            else -> {
                                // do nothing
                            }
                        }
                    }
                }
            }
            else -> {
                p1 as Boolean
                with(binding) {
                    val shouldShow = p1
                    actionToolbarBtn.apply {
                        setVisible(shouldShow)
                    }
                }
            }
        }
    }
}
