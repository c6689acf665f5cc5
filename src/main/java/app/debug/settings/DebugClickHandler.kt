/*
 * Handles clicks for several unrelated screens through one listener, picking the branch by
 * internalId and casting the three untyped constructor slots to what that branch needs. Each
 * branch reads its slots in its own order, so a caller must pass objects that match its id, or the
 * casts throw ClassCastException at click time. DebugLocationCallback uses id 0 to attach a popup
 * of layout ids to an input field. The other branches forward to basket, song, menu, recent-order
 * and e-mail entry handling.
 */
package app.debug.settings

import android.util.Patterns
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.EditText
import android.widget.ListPopupWindow
import android.widget.PopupMenu
import app.analytics.AnalyticsTracker
import app.barcode.dialogs.EnterFieldDialog
import app.basket.suggestions.BasketFragment
import app.checkout.flow.DispatchFunction
import binding.FragmentEnterFieldBinding
import app.filters.MenuAdapter
import app.filters.MenuItemViewHolder
import app.filters.RecentOrderViewHolder
import app.menu.filter.RecentOrder
import app.preorder2.PreOrderBasketPresenter
import app.preorder2.PreOrderMainFragment
import app.renvalia.RenvaLiaFragment
import app.preorder.PreOrderPresenter
import app.session.Product
import app.util2.AppUtils
import com.elnono.secretdj.ui.InformationMessage
import com.elnono.secretdj.ui.UserState
import com.elnono.secretdj.ui.fragment.SongDetailsFragment
import com.dorvono.peppersdk.model.locations.Location
import com.dorvono.peppersdk.model.locations.LocationButton
import com.dorvono.peppersdk.model.view.Screens
import java.util.ArrayList

class DebugClickHandler(private val first: Any?, private val second: Any?, private val third: Any?, private val internalId: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (internalId) {
            0 -> {
                // Id 0 needs the clicked view as the popup's anchor; a null view throws here.
                val anchor = view!!
                val inputField = second as EditText
                val fillInput = DispatchFunction(2, inputField)
                val component = third as DebugFragment
                val menu = PopupMenu(component.requireContext(), anchor)
                val items = first as List<Screens>
                // Each screen's id becomes one menu title; choosing one passes through
                // MenuItemTitleListener to the function that fills the input.
                items.forEach { menu.menu.add(it.id) }
                menu.setOnMenuItemClickListener(
                    MenuItemTitleListener(
                        fillInput
                    )
                )
                menu.show()
            }

            1 -> {
                val action = first as Function0<*>
                // The wrapped action runs before the event is logged, so an action that throws
                // stops the event from being logged.
                action.invoke()
                val location = second as Location
                val button = third as LocationButton
                AnalyticsTracker.logEvent(
                    "Location_Button_Click",
                    "item_id" to location.id,
                    "item_category" to button.action
                )
            }

            2 -> {
                val fragment = first as BasketFragment<*, *, *>
                val listPopupWindow = second as ListPopupWindow
                val list = third as ArrayList<*>
                BasketFragment.showListPopup(fragment, listPopupWindow, list)
            }

            3 -> {
                val state = third as UserState
                val fragment = first as SongDetailsFragment
                val message = second as InformationMessage
                SongDetailsFragment.handleMessageClick(fragment, message, state, view)
            }

            4 -> {
                val adapter = first as MenuAdapter
                val callback = adapter.clickCallback
                val holder = third as MenuItemViewHolder
                val titleView = holder.titleText
                // The image is passed for the shared-element transition only when its transition
                // name is non-blank; otherwise null is passed.
                val sharedEl = holder.productImage.let {
                    if (it.transitionName.isNullOrBlank()) null else it
                }
                val product = second as Product

                // Kind 6 expects a PreOrderMainFragment target. Every other kind is cast to
                // RenvaLiaFragment.
                when (callback.kind) {
                    6 -> {
                        val component = callback.target as PreOrderMainFragment
                        (component.viewModel() as PreOrderBasketPresenter).openProduct(
                            product,
                            true,
                            titleView,
                            sharedEl
                        )
                    }

                    else -> {
                        val component = callback.target as RenvaLiaFragment
                        val activity = component.activity
                        // The keyboard is hidden only while the fragment is attached to an
                        // activity.
                        if (activity != null) {
                            AppUtils.hideKeyboard(activity)
                        }
                        (component.viewModel() as PreOrderPresenter).openProduct(
                            product,
                            true,
                            titleView,
                            sharedEl
                        )
                    }
                }
            }

            5 -> {
                val holder = first as RecentOrderViewHolder
                // The haptic feedback fires first, even when the callback kind then does nothing.
                holder.cardView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                val callback = (second as MenuAdapter).clickCallback
                val recentOrder = third as RecentOrder
                // Only kind 6 opens the recent order; every other kind ignores the click.
                when (callback.kind) {
                    6 -> {
                        (callback.target as PreOrderMainFragment).viewModel()
                            .let { it as PreOrderBasketPresenter }.openRecentOrder(
                                recentOrder,
                                false,
                                false
                            )
                    }

                    else -> {}
                }
            }

            else -> {
                val binding = first as FragmentEnterFieldBinding
                val emailText = binding.fieldInput.text.toString()
                val component = second as EnterFieldDialog
                // Validation runs only when the dialog has a resource manager: then blank text, or
                // text not matching the e-mail pattern, shows the error; without one, any text,
                // even empty, is accepted.
                if (component.resourceManager != null && ((emailText.isBlank() || !Patterns.EMAIL_ADDRESS.matcher(
                        emailText
                    ).matches()))
                ) {
                    binding.fieldInputLayout.isErrorEnabled = true
                    // The third slot carries the error message, which may be null.
                    binding.fieldInputLayout.error = third as String?

                } else {
                    // The value reaches the presenter only if one is set, but the dialog is
                    // dismissed either way.
                    component.presenter?.onValueEntered(
                        emailText
                    )
                    component.dismiss()
                }
            }
        }
    }
}
