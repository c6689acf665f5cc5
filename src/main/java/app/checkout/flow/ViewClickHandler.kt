/*
 * Handles clicks for many unrelated views. kind picks the branch, and target and payload are cast
 * to what that branch needs, usually an adapter or screen plus the clicked item. Many branches
 * just forward the item to a callback property, log an analytics event, navigate or open a link.
 * Others start an RxJava chain and add its Disposable to the owning presenter's
 * CompositeDisposable. Adapter branches read the view holder's bindingAdapterPosition at click
 * time, so the clicked row maps to the adapter's current item even after inserts or removals.
 */
package app.checkout.flow

import actionlist.ActionListAdapter
import actions.CompletionAction
import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.EditText
import android.widget.Toast
import app.input.FragmentInputBinding
import cardlist.CardListAdapter
import cards.CardActionItem
import cards.CardItem
import app.filters.CategoryRow as CategoryView
import codeentry.CodeEntryDialog
import com.elnono.tenants.tenantname.databinding.CodeEntryBinding
import com.elnono.tenants.tenantname.features.startup.boot.BootActivity
import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioFragment
import com.elnono.tenants.tenantname.ui.customViews.PepperEditText
import com.dorvono.peppersdk.model.locations.Location
import com.dorvono.peppersdk.model.order.OrderV4
import com.dorvono.peppersdk.model.users.Tip
import com.dorvono.peppersdk.model.view.ModuleContent
import common.ActionFunction
import app.analytics.AnalyticsTracker
import app.analytics.DialogHelper as LoadingMessages
import debugconfig.DebugKey
import debugconfig.AppDebug as DebugSettings
import app.debug.settings.InputFragment as DeveloperUnlockDialog
import app.debug.settings.DebugFragment as FingerprintsFragment
import app.userdetails.CallbackConsumer
import app.util.extensions.sha512
import extensions.subscribeSafely
import io.reactivex.MaybeEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleFlatMapCompletable
import app.checkout.bill.BrowserLauncher as LinkOpener
import app.home.LocationsDetailsFragment as LocationDetailsFragment
import app.locations.LocationsListAdapter as LocationAdapter
import locator.LocationSelector
import locator.SelectorConsumer
import locator.SelectorFunction
import nativemodule.NativeFragment as ModuleFragment
import app.anchor.AnchorFragment as NotificationPromptFragment
import app.modifier.ui.ModifierOptionAdapter as OptionAdapter
import app.modifier.ui.OptionViewHolder
import origins.RequestOrigin
import overlay.OrderInFlightOverlay
import payment.PaymentPresenter
import payment.PresenterStep
import paymentui.PaymentFragment
import app.model.RemoteNotificationPayload as NotificationPrompt
import checkin.LocationPicked as LocationChosen
import app.rx.RxFunctionAdapter
import rx.ConsumerWrapper
import sections.SectionAdapter
import sections.SectionViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialog as InputSheetDialog
import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioPresenter as StartTabPresenter
import app.preferences2.PreferencesCallback as TipEditCallback
import app.checkout.flow.StartOrderPresenter as OrderStartPresenter
import app.preferences2.PreferencesFragment as TipEditFragment
import app.preferences2.TipSettingsViewModel as TipEditPresenter
import checkout.CheckoutTipAdapter
import tips.TipAmountAdapter
import checkout.CheckoutTip
import tips.TipOptionAdapter
import checkout.CheckoutTipViewHolder
import tips.TipPreset
import tips.TipPresetAdapter
import wallet.WalletCallback
import wallet.WalletFragment
import wallet.WalletPresenter
import com.dorvono.peppersdk.model.cards.Card

/**
 * target and payload are cast without checks per branch, so a wrong pairing with kind throws
 * ClassCastException on click.
 */
class ViewClickHandler(val kind: Int, val target: Any, val payload: Any)
    : View.OnClickListener {
    /**
     * Builds a kind 17 handler with the fragment as target and value as the String payload. extra
     * is not kept.
     */
    constructor(fragment: PaymentFragment, value: String, extra: String)
        : this(17, fragment, value) { }
    override fun onClick(view: View) {
        when (kind) {
            17 -> {
                val presenter = (target as PaymentFragment).presenter() as PaymentPresenter
                // take(1).singleOrError() uses only the next order emitted; if the stream
                // completes without one, the Single fails with NoSuchElementException.
                val single = presenter.observeOrder().take(1L).singleOrError()
                val applyTip = RxFunctionAdapter(13, ActionFunction(15, payload as String, presenter))
                // The adapted action runs as a side effect on the order before the flatMap step
                // below turns it into a Completable.
                val withTip = SingleDoOnSuccess(single, applyTip)
                val next = RxFunctionAdapter(15, PresenterStep(presenter, 3))
                val disposable = SingleFlatMapCompletable(withTip, next as io.reactivex.functions.Function<Any?, io.reactivex.CompletableSource>).subscribeSafely()
                (presenter.disposables as CompositeDisposable).add(disposable)
            }
            16 -> {
                (target as PaymentFragment).selectTip(payload as Tip)
            }
            15 -> {
                (target as LocationAdapter).onLocationClick?.invoke(payload as Location)
            }
            14 -> {
                (target as CheckoutTipAdapter).onTipSelected.invoke(payload as CheckoutTip)
            }
            13 -> {
                (target as TipPresetAdapter).onPresetClick?.invoke(payload as TipPreset)
            }
            12 -> {
                val adapter = target as TipAmountAdapter
                val onAmountClick = adapter.onAmountClick
                // The position is read at click time rather than when the row was bound.
                val position = (payload as CheckoutTipViewHolder).bindingAdapterPosition
                // -1 is RecyclerView's NO_POSITION. Such a click is ignored.
                if (position != -1) {
                    val item = adapter.getItem(position)
                    onAmountClick.invoke(item)
                }
            }
            11 -> {
                val adapter = target as TipOptionAdapter
                val position = (payload as CheckoutTipViewHolder).bindingAdapterPosition
                // -1 is RecyclerView's NO_POSITION. Such a click is ignored.
                if (position != -1) {
                    // The callback receives the item's value, not the item itself.
                    adapter.onOptionClick.invoke(adapter.getItem(position).value)
                }
            }
            10 -> {
                // The event is logged before the fragment handles the prompt.
                AnalyticsTracker.logEvent("Notification_Positive_Action")
                (target as NotificationPromptFragment).onPositiveAction(payload as NotificationPrompt)
            }
            9 -> {
                (target as CardListAdapter).onCardClick.invoke(payload as CardItem)
            }
            8 -> {
                val fragment = target as OpenOrDranoLioFragment
                // The navigator is first cleared back to its root, then navigates to the route in
                // payload.
                fragment.navigator().popToRoot()
                fragment.navigator().navigateTo(payload as String)
            }
            7 -> {
                val hostRef = (target as CodeEntryDialog).hostRef
                // Nothing is submitted once the dialog has no host. Empty or null input is
                // submitted as an empty string.
                if (hostRef != null) {
                    val code = (payload as CodeEntryBinding).codeInput.text?.toString() ?: ""
                    ((hostRef.fragment as OpenOrDranoLioFragment).presenter() as StartTabPresenter).submitCode(code)
                }
            }
            6 -> {
                val layoutId = (target as EditText).text.toString()
                // Blank input removes the layout override instead of storing whitespace. The sheet
                // is dismissed either way.
                if (!layoutId.isBlank()) {
                    DebugSettings.values.put(DebugKey.ACTIVE_LAYOUT_ID, layoutId)
                } else {
                    DebugSettings.values.remove(DebugKey.ACTIVE_LAYOUT_ID)
                }
                (payload as InputSheetDialog).dismiss()
            }
            5 -> {
                val fragment = target as FingerprintsFragment
                val clipboard = fragment.requireContext().getSystemService("clipboard") as ClipboardManager?
                val clip = ClipData.newPlainText("fingerptints", payload as String)

                // getSystemService may return null, so the clip is set only when a clipboard is
                // available.
                clipboard?.setPrimaryClip(clip)
                Toast.makeText(fragment.requireContext(), "Copied", Toast.LENGTH_SHORT).show()
            }
            4 -> {
                // The text is hashed as entered, without trimming.
                val code = ((payload as FragmentInputBinding).passwordInput as PepperEditText).text.toString()
                val dialog = target as DeveloperUnlockDialog
                // Unlocks only when the SHA-512 of the entered code matches the stored digest
                if (code.sha512() == "79d5bf9cfa9afc9a33d319851f0fdf916b1034f72ac34fcfe236b3ad09721ec79bf5bae3ddcd6a17fc4be9ee8bd50737ec3bdea8fa221f3bb5e87d8419ecadb9") {
                    // A wrong code leaves the dialog open with no message.
                    // dismissAllowingStateLoss does not throw if the fragment's state has already
                    // been saved.
                    dialog.onUnlocked?.invoke()
                    dialog.dismissAllowingStateLoss()
                }
            }
            3 -> {
                val activity = target as BootActivity
                val navigator = activity.navigator
                LinkOpener.open(navigator.activity, payload as String, true)
                // Set only after open returns.
                activity.linkOpened = true
            }
            2 -> {
                val fragment = target as ModuleFragment
                val navigator = fragment.navigator()
                val wrapManager = fragment.urlWrapManager.get()
                val url = wrapManager.wrap((payload as ModuleContent).url, null)
                // wrap may return null, in which case an empty string is passed to openUrl.
                navigator.openUrl(url ?: "")
            }
            1 -> {
                (target as OrderStartFragment).navigationCallback.openUrl(payload as String)
            }
            0 -> {
                val presenter = (target as OrderStartFragment).startPresenter() as OrderStartPresenter
                val single = presenter.repository.get().load()
                val onSuccess = FlowConsumer(10, FlowFunction(0, payload as OrderStartCallback))
                val onError = FlowConsumer(12, PresenterFunction(presenter, 8))
                // payload receives the loaded result, and failures go to the presenter function.
                // The subscription is held in the presenter's disposables.
                val disposable = single.subscribe(onSuccess, onError)
                (presenter.disposables as CompositeDisposable).add(disposable)
            }
            18 -> {
                // The tap is logged before the listener is told which order was tapped.
                AnalyticsTracker.logInteraction("Anchor_Order_In_Flight_Overlay_Tapped")
                (target as OrderInFlightOverlay).listener.onOrderTapped(payload as OrderV4)
            }
            19 -> {
                val adapter = target as SectionAdapter
                val onItemClick = adapter.onItemClick
                val position = (payload as SectionViewHolder).bindingAdapterPosition
                // -1 is RecyclerView's NO_POSITION. Such a click is ignored.
                if (onItemClick != null && position != -1) {
                    val item = adapter.getItem(position)
                    onItemClick.invoke(item)
                }
            }
            20 -> {
                val presenter = (target as TipEditFragment).presenter() as TipEditPresenter
                val tip = payload as Tip
                val loading = LoadingMessages.create(presenter.loader, 2131887297)
                // Both the success and the failure callback wrap the same presenter, with
                // different codes, 1 and 2.
                val single = presenter.tipRepository.updateTip(tip, loading)
                val onSuccess = ConsumerWrapper(5, TipEditCallback(presenter, 1))
                val disposable = single.subscribe(onSuccess, ConsumerWrapper(6, TipEditCallback(presenter, 2)))
                (presenter.disposables as CompositeDisposable).add(disposable)
            }
            21 -> {
                val category = (payload as CategoryView).category
                (target as (Any?) -> Any?).invoke(category)
            }
            22 -> {
                val presenter = (target as WalletFragment).presenter() as WalletPresenter
                val card = payload as Card
                // Only the id goes to removeCard, while the whole card is kept for the completion
                // action.
                val cardId = card.getId()
                val loading = LoadingMessages.create(presenter.loader, 2131887296)
                val completable = presenter.cardRepository.removeCard(cardId, loading)
                val onComplete = CompletionAction(28, presenter, card)
                val onFailed = WalletCallback(presenter, 2)
                val disposable = completable.subscribe(onComplete, CallbackConsumer(20, onFailed))
                (presenter.disposables as CompositeDisposable).add(disposable)
            }
            23 -> {
                (target as ActionListAdapter).onActionClick?.invoke(payload as CardActionItem)
            }
            24 -> {
                (target as LocationDetailsFragment).externalLinksUtils.openLocation(payload as Location)
            }
            27 -> {
                // The roles are reversed here: target is the view holder and payload the adapter.
                // getItem(...)!! throws if the adapter has no item at that position.
                val position = (target as OptionViewHolder).bindingAdapterPosition
                if (position != -1) {
                    val adapter = payload as OptionAdapter
                    val item = adapter.getItem(position)!!
                    adapter.onItemClick.invoke(item)
                }
            }
            28 -> {
                // Completes the Maybe with the chosen location wrapped as LocationChosen.
                val result = LocationChosen(payload as Location)
                (target as MaybeEmitter<Any>).onSuccess(result)
            }
            else -> {
                val location = payload as Location
                val selector = target as LocationSelector
                // Any other kind selects payload with origin TABS. Errors go to an empty consumer
                // and are ignored.
                val single = selector.select(RequestOrigin.TABS, location)
                val callback = SelectorFunction(selector, 22)
                single.subscribe(SelectorConsumer(24, callback), Functions.emptyConsumer())
            }
        }
    }

}
