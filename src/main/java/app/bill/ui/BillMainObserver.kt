/*
 * Applies values emitted for the bill screen to its views, one kind of value for each instance,
 * chosen by the constructor's type. Each branch first casts its argument to the type it expects,
 * so a value of the wrong type throws instead of being ignored. Branches write into the activity's
 * binding and share activity state: the items branch pushes expandedSubject, and the loading
 * branch keeps the progress dialog in dialogRef under a lock on the activity. The navigation
 * branch loads order data through the presenter before moving on.
 */
package app.bill.ui

import app.bill.ui.BillMainPresenter as BillMainPresenterImpl
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.transition.AutoTransition
import android.transition.TransitionManager
import app.checkout.PaymentAction
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.features.bill.main.BillMainActivity
import drawables.loadDrawable
import io.reactivex.disposables.Disposable
import navigation.NavigationAction
import app.placeholder.Placeholder
import common.ValueHolder
import databinding.ActivityBillMainBinding
import androidx.core.view.children
import androidx.core.view.isVisible
import app.util2.setVisible

class BillMainObserver(private val activity: BillMainActivity, private val type: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                // A blank table-info string clears and hides the view, and any other text is shown
                // as it is.
                p1 as String
                with(activity) {
                    val text = p1
                    binding.tableInfoText.apply {
                        if (text.isNullOrBlank()) {
                            setText(null)
                            setVisible(false)
                        } else {
                            setText(text)
                            setVisible(true)
                        }
                    }
                }
            }
            1 -> {
                p1 as Boolean
                with(activity) {
                    val isEnabled = p1
                    // The enabled flag picks one of two drawables. mutate() gives the icon its own
                    // state, so the palette tint changes only this copy. The pay button follows
                    // the same flag.
                    binding.toolbar.navigationIcon = if (isEnabled) {
                        loadDrawable(resourceManager.context, 2131165408)
                    } else {
                        loadDrawable(resourceManager.context, 2131165388)
                    }?.mutate()?.apply {
                        setTint(themeTinter.palette.skip)
                    }
                    payButton.isEnabled = isEnabled
                }
            }
            2 -> {
                p1 as Pair<ValueHolder<String>, ValueHolder<String>>
                with(activity) {
                    val text: PepperTextView = binding.titleText
                    val tableNumber: String? = p1.first.value
                    val checkId: String? = p1.second.value
                    // There are four cases. When both values are blank, no title is set. When only
                    // a table number is present, or only a check id, a format with that one
                    // placeholder is used. When both are present, a format with both placeholders
                    // is used. The non-null assertions hold because the last branch is reached
                    // only when neither value is blank. For example, table number 12 with a null
                    // check id takes the table-only format.
                    if (tableNumber.isNullOrBlank() && checkId.isNullOrBlank()) {
                        text.text = null
                    } else {
                        if (!tableNumber.isNullOrBlank() && checkId.isNullOrBlank()) {
                            text.text = getString(2131887889, Placeholder("tableNumber", tableNumber.toString()))
                        } else if (tableNumber.isNullOrBlank() && !checkId.isNullOrBlank()) {
                            text.text = getString(2131887877, Placeholder("checkId", checkId.toString()))
                        } else {
                            text.text = getString(
                                2131887888,
                                Placeholder("checkId", checkId!!.toString()),
                                Placeholder("tableNumber", tableNumber!!.toString())
                            )
                        }
                    }
                    // The title view is hidden whenever none of the cases produced visible text.
                    text.setVisible(text.text.isNullOrBlank().not())
                }
            }
            3 -> {
                p1 as Triple<List<*>, ValueHolder<String>, ValueHolder<String>>
                with(activity) {
                    val items: List<*> = p1.first
                    val pin: String? = p1.second.value
                    val passphrase: String? = p1.third.value
                    // The section is filled when there is more than one item, a pin or a
                    // passphrase; otherwise the list is collapsed. For example, one item with a
                    // blank pin and a blank passphrase only sends false to expandedSubject and
                    // leaves the texts as they were.
                    if (items.size > 1 || !pin.isNullOrBlank() || !passphrase.isNullOrBlank()) {
                        binding.passphraseText.apply {
                            if (!passphrase.isNullOrBlank()) {
                                val builder = SpannableStringBuilder(
                                    getString(2131887883, Placeholder("passphrase", passphrase.toString()))
                                )
                                // Highlight the passphrase inside the prompt
                                val start = builder.indexOf(passphrase)
                                // The passphrase is searched for in the formatted prompt. If the
                                // prompt does not contain it verbatim, indexOf gives -1 and the
                                // prompt is shown without highlighting. The colour and bold spans
                                // cover exactly the passphrase characters.
                                if (start != -1) {
                                    builder.setSpan(ForegroundColorSpan(themeTinter.palette.skip), start, passphrase.length + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    builder.setSpan(StyleSpan(Typeface.BOLD), start, passphrase.length + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                                text = builder
                                setVisible(true)
                            } else {
                                text = null
                                setVisible(false)
                            }
                        }
                        binding.pinText.apply {
                            if (!pin.isNullOrBlank()) {
                                val builder = SpannableStringBuilder(
                                    getString(2131887880, Placeholder("pin", pin.toString()))
                                )
                                // Highlight the pin inside the prompt
                                val start = builder.indexOf(pin)
                                // The pin gets the same search and highlight as the passphrase.
                                if (start != -1) {
                                    builder.setSpan(ForegroundColorSpan(themeTinter.palette.skip), start, pin.length + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    builder.setSpan(StyleSpan(Typeface.BOLD), start, pin.length + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                                text = builder
                                setVisible(true)
                            } else {
                                text = null
                                setVisible(false)
                            }
                        }
                        itemsAdapter.value.submit(items)
                        // The more-items view is shown only for two or more items.
                        binding.moreItemsView.setVisible(items.size > 1)
                        // The list expands by itself only while listShownFlag is false.
                        if (!listShownFlag) {
                            expandedSubject.onNext(true)
                        }
                    } else {
                        expandedSubject.onNext(false)
                    }
                }
            }
            4 -> {
                p1 as Boolean
                with(activity) {
                    val hasItems = p1
                    binding.itemsContainer.apply {
                        val areItemsVisible = hasItems && children.any { it.isVisible }
                        // The container should be visible when there are items and at least one
                        // child is visible. The transition runs only when that differs from its
                        // current visibility. For example, hasItems true with every child hidden
                        // hides a visible container. The transition leaves out the container's
                        // children and the two header texts, so these change without animation.
                        if (areItemsVisible != isVisible) {
                            val transition = AutoTransition().apply {
                                excludeChildren(binding.itemsContainer, true)
                                excludeTarget(binding.tableInfoText, true)
                                excludeTarget(binding.titleText, true)
                            }
                            TransitionManager.beginDelayedTransition(binding.rootLayout, transition)
                            binding.emptyStateView.setVisible(areItemsVisible)
                            setVisible(areItemsVisible)
                        }
                    }
                }
            }
            5 -> {
                p1 as Boolean
                with(activity) {
                    val shouldShow = p1
                    // Show and hide run under a lock on the activity, so dialogRef and the dialog
                    // change together. Showing reuses the stored dialog or creates one, and calls
                    // show() only if it is not already showing. Hiding clears the reference before
                    // dismissing, so the next show creates a new dialog.
                    synchronized(this) {
                        if (shouldShow) {
                            val dialog = dialogRef.get() ?: uiLoadingManager.createDialog(2131887268)
                            if (dialog.isShowing.not()) {
                                dialog.show()
                            }
                            dialogRef.set(dialog)
                        } else {
                            dialogRef.getAndSet(null)?.dismiss()
                        }
                        // Hiding also stops the swipeRefresh indicator if it is still refreshing.
                        if (shouldShow.not() && binding.swipeRefresh.isRefreshing) {
                            binding.swipeRefresh.isRefreshing = false
                        }
                    }
                }
            }
            6 -> {
                p1 as Class<*>?
                with(activity) {
                    val nextScreen: Class<*>? = p1
                    // A null screen does nothing. The payment screen first reloads the order with
                    // loadOrder(false), and any other screen first fetches the order total,
                    // discarding the value. NavigationAction runs only when that step completes;
                    // failures go to the error consumer instead.
                    if (nextScreen != null) {
                        with(presenter as BillMainPresenterImpl) {
                            disposables.add(
                                (if (nextScreen == PaymentAction::class.java) billUseCase.loadOrder(false) else billUseCase.fetchOrderTotal().ignoreElement())
                                    .subscribe(NavigationAction(4, nextScreen, this), ErrorConsumer(8, PresenterErrorCallback(this, 9)))
                            )
                        }
                    }
                }
            }
            else -> {
                // Any other type expects a Disposable, and its arrival only turns the swipeRefresh
                // indicator on. The loading branch turns it off again.
                p1 as Disposable
                with(activity) {
                    binding.swipeRefresh.isRefreshing = true
                }
            }
        }
    }
}

/** The bill activity's binding, which its observers and click listeners fill. */
internal val BillMainActivity.binding: ActivityBillMainBinding
    get() = getBinding()
