/*
 * Packs many small callbacks into one function object. The constructor captures a branch number
 * and two values, and each call to invoke casts its argument and both captured values to the types
 * its branch expects, then acts on them. The branches cover checkout success dialogs, time-slot
 * picking, menu filter and toolbar updates, password-reset requests and error dialogs, sign-up
 * wiring, bill payment chains, split-bill rows and pre-order payment choice. Some branches return
 * Unit after a side effect. Others return an Rx Single or Completable that does nothing until the
 * caller subscribes, and branch 16 builds a chain that reuses this class through branch 20. If
 * switchId is paired with captured values of the wrong types, the failure shows up only as a cast
 * exception when invoke runs.
 */
package app.dispatch3

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.appcompat.widget.Toolbar
import app.actions.ItemReplaceAction
import app.analytics.AnalyticsTracker
import app.analytics.DialogHelper
import app.api.UsersApi
import app.bill.BillPresenter
import app.bill.presenter.OrderObserver
import app.bill.presenter.SplitBillPresenter
import app.cards.SavedCardProvider
import app.carousel.CarouselAutoScroller
import app.checkout2.CheckoutActionHandler
import app.checkout2.PreOrderCheckoutPresenter as CheckoutPresenter
import app.checkout2.CheckoutView
import app.checkout2.PreOrderCheckoutFragment
import app.checkout3.CheckoutInput
import app.checkout3.CheckoutStepFunction
import app.checkout3.CheckoutAction
import app.checkout3.CoordinatePair
import app.checkout3.DelegatingFunction
import app.checkout3.OrderResultMapper
import app.checkout3.OrderSummary
import app.checkout3.OrderSummaryCombiner
import app.checkout3.Payment
import com.dorvono.peppersdk.model.users.Tip
import app.checkout3.SplittableOrderItem
import app.checkout4.PreOrderCheckoutPresenter
import app.checkout4.SimpleBasketFragment
import app.checkout4.SimpleBasketView
import app.compat.CompatHelpers
import app.credentials.PendingCredential
import app.credentials.resolve
import app.credentials.serialize
import app.dialog.StatusDialog
import app.dialogs.CustomDialogFragment
import app.util.DialogFactory
import app.dialogs.DialogType
import app.error.handling.CurrencyFormatter
import app.error.handling.ErrorRetryTransformer
import app.filters.FilterSection as FilterItem
import app.filters.FilterOption
import app.filters.MenuFilterGroupAdapter
import app.model.DisplayMode
import app.functions.MappingFunction
import app.giftcards.GiftCardSuggestionsManager
import googlepay.GooglePayFlow as GooglePayClient
import googlepay.GooglePayPaymentResult
import app.helpers.ChildItemNameFormatter
import common.ValueHolder
import app.home2.ModuleActionHandler
import app.menu.MenuCallbackAdapter
import app.menu.MenuPaymentResultHandler
import app.menu.OrderHolder
import app.menu.PriceSummary
import features.preorder.menu.PreOrderMenuCategoriesFragment
import productdetails.VariantPickerPresenter
import app.menu.filter.OrderingUIFocusAction
import checkin.CallbackAdapter
import app.passwordreset.DialogDismissHandler
import app.passwordreset.ResetPasswordFragment
import app.passwordreset.ResetPasswordViewModel
import app.placeholder.Placeholder
import app.about.AboutStepHandler
import app.locations2.OrderCallbacks
import app.checkout.UserPrefsStore
import app.session.Product
import app.tasks.TimeoutTask
import app.timeout.TimeoutWatcher
import timeslot.TimeSlotPickerFragment
import app.util2.AppUtils
import app.views.DialogHost
import app.views.showDialog
import auth.signup.state.ActivitySingleSource
import auth.signup.state.ErrorConsumer
import auth.signup.state.MenuAction
import auth.signup.state.SignUpAction
import auth.signup.state.SignUpActivityContract
import auth.signup.state.SignUpViewModel2
import binding.PreOrderFiltersBinding
import binding.PreOrderMenuBinding
import binding.ToolbarBinding
import checkout.CardPaymentMethod
import checkout.CheckoutOrderItem
import checkout.CheckoutOrderSummary
import checkout.CheckoutPaymentSummary
import checkout.FreePaymentMethod
import checkout.GPayPaymentMethod
import checkout.GiftCardOrderResult
import checkout.PaymentMethod
import com.google.android.material.card.MaterialCardView
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.features.auth.sign_up.main.SignUpActivity
import com.elnono.tenants.tenantname.features.bill.model.BillUseCase
import com.elnono.tenants.tenantname.features.bill.model.BillViewModel
import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase
import com.elnono.tenants.tenantname.ui.customViews.v4.CarouselLayout
import com.robinhood.ticker.TickerView
import com.dorvono.peppersdk.model.error.ClaimError
import com.dorvono.peppersdk.model.error.PepperError
import com.dorvono.peppersdk.model.error.RestError
import com.dorvono.peppersdk.model.locations.Location
import com.dorvono.peppersdk.model.order.OrderV4
import com.dorvono.peppersdk.model.order.OrderV4Item
import com.dorvono.peppersdk.model.order.OrderV4ItemModifierOption
import com.dorvono.peppersdk.model.users.UserResetTokenRequest
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.internal.operators.completable.CompletableResumeNext
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean

// Runs one of several small callbacks, picked by switchId, on the two captured values.
class DispatchFunction(
    val switchId: Int,
    val boundValue: Any?,
    val extraValue: Any?
) : (Any?) -> Any? {
    /**
     * Any switchId not matched by a branch below falls into the final else branch, which expects
     * an OrderHolder argument and a PaymentMethod as the bound value.
     */
    override fun invoke(arg: Any?): Any? {
        return when (switchId) {
            0 -> {
                val it = arg as VerifiedLoginFragment
                val receiver = boundValue as RestError
                // If the REST error's message is null or blank, a fixed string from the login view
                // model's resources is shown in its place. The flag true is passed through to
                // showError unchanged.
                it.showError(receiver.message.let { if (it == null || it.isBlank()) (extraValue as LoginViewModel).resourceManager.getString(2131886800) else it }, true)
                Unit
            }
            1 -> {
                val it = arg as Product
                // Records an analytics event that tells detailed products apart from simple ones,
                // before the editor is opened.
                if (it.isDetailed()) { AnalyticsTracker.trackEvent("Basket_Item_Tapped_Detailed") } else { AnalyticsTracker.trackEvent("Basket_Item_Tapped_Simple") }
                val receiver = boundValue as CheckoutPresenter
                // The checkout item's extra payload must be an OrderV4Item, or the cast throws. It
                // becomes the last argument of editItem, and the other flags are fixed at false
                // and null on this path.
                val baseArg2 = (extraValue as CheckoutOrderItem).extra as OrderV4Item
                receiver.journeyNavigator.editItem(it, false, false, null, null, baseArg2)
                Unit
            }
            2 -> {
                val it = arg as CheckoutView
                // Only scenario ordinals 3 and 5 lead to a dialog. Any other ordinal leaves the
                // view untouched, and the branch still returns Unit.
                val ordinal = (boundValue as CheckoutPresenter).preOrderUseCase.getScenario().ordinal
                val response = extraValue as GiftCardOrderResult
                if (ordinal == 3) {
                    // The view must be the fragment implementation, because resourceManager and
                    // showSuccessDialog are taken from it and not from the CheckoutView interface.
                    val view = it as PreOrderCheckoutFragment
                    val order = response.order
                    val dialog = when (response) {
                        is CheckoutOrderSummary -> {
                            // When the order has no check id, the placeholder is filled with an
                            // empty string, so the title and message are still built.
                            val title = view.resourceManager.getString(2131886728, Placeholder("checkId", order.getCheckId() ?: ""))
                            val message = view.resourceManager.getString(2131886733, Placeholder("checkId", order.getCheckId() ?: ""))
                            DialogFactory.createDialog(DialogType.DIALOG_PREORDER_SUCCESS_CARD, null, title, message)
                        }
                        is CheckoutPaymentSummary -> {
                            val title = view.resourceManager.getString(2131886728, Placeholder("checkId", order.getCheckId() ?: ""))
                            // The payment text is built from the card network and card details and
                            // then put into the message. It is looked up again below to find the
                            // part that should be bold.
                            val methodString = view.resourceManager.getString(2131886902, response.payment.cardNetwork, response.payment.cardDetails)
                            val message = view.resourceManager.getString(2131886734, Placeholder("payment", methodString.toString()), Placeholder("checkId", order.getCheckId() ?: ""))
                            val messageSpannable = SpannableStringBuilder(message)
                            // indexOf finds the first place where the payment text occurs. For
                            // example, in "Paid with Visa 1234" with payment text "Visa 1234", the
                            // start is 10 and the span covers 10 to 19. If the resource does not
                            // contain the text word for word, the result is -1 and the message
                            // stays plain.
                            val boldStart = message.indexOf(methodString)
                            if (boldStart != -1) {
                                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text that is later inserted at
                                // either edge of the span from becoming bold.
                                messageSpannable.setSpan(
                                    StyleSpan(Typeface.BOLD),
                                    boldStart, methodString.length + boldStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            DialogFactory.createDialog(DialogType.DIALOG_PREORDER_SUCCESS_GPAY, null, title, messageSpannable)
                        }
                        // An order result of neither kind is shown like a card order.
                        else -> DialogFactory.createDialog(DialogType.DIALOG_PREORDER_SUCCESS_CARD, null, view.resourceManager.getString(2131886728, Placeholder("checkId", order.getCheckId() ?: "")), view.resourceManager.getString(2131886733, Placeholder("checkId", order.getCheckId() ?: "")))
                    }
                    // The same result object goes to the view together with the dialog, whichever
                    // of the three dialog cases was chosen.
                    view.showSuccessDialog(dialog, response)
                } else if (ordinal == 5) {
                    // This follows the ordinal 3 path, but with its own string resources and its
                    // own dialog types.
                    val view = it as PreOrderCheckoutFragment
                    val order = response.order
                    val dialog = when (response) {
                        is CheckoutOrderSummary -> {
                            val title = view.resourceManager.getString(2131886699, Placeholder("checkId", order.getCheckId() ?: ""))
                            val message = view.resourceManager.getString(2131886700, Placeholder("checkId", order.getCheckId() ?: ""))
                            DialogFactory.createDialog(DialogType.DIALOG_OTT_SUCCESS_CARD, null, title, message)
                        }
                        is CheckoutPaymentSummary -> {
                            val title = view.resourceManager.getString(2131886699, Placeholder("checkId", order.getCheckId() ?: ""))
                            val methodString = view.resourceManager.getString(2131886902, response.payment.cardNetwork, response.payment.cardDetails)
                            val message = view.resourceManager.getString(2131886701, Placeholder("payment", methodString.toString()), Placeholder("checkId", order.getCheckId() ?: ""))
                            val messageSpannable = SpannableStringBuilder(message)
                            val boldStart = message.indexOf(methodString)
                            if (boldStart != -1) {
                                messageSpannable.setSpan(
                                    StyleSpan(Typeface.BOLD),
                                    boldStart, methodString.length + boldStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            DialogFactory.createDialog(DialogType.DIALOG_OTT_SUCCESS_GPAY, null, title, messageSpannable)
                        }
                        else -> DialogFactory.createDialog(DialogType.DIALOG_OTT_SUCCESS_CARD, null, view.resourceManager.getString(2131886699, Placeholder("checkId", order.getCheckId() ?: "")), view.resourceManager.getString(2131886700, Placeholder("checkId", order.getCheckId() ?: "")))
                    }
                    view.showSuccessDialog(dialog, response)
                }
                // Returns Unit whether or not a dialog was shown.
                Unit
            }
            3 -> {
                val it = arg as CheckoutView
                val receiver = boundValue as List<*>
                // The date the use case already has selected is passed to the picker together with
                // the captured slot list.
                val baseArg2 = (extraValue as CheckoutPresenter).preOrderUseCase.selectedDate()
                val fragment = it as PreOrderCheckoutFragment
                // The three titles come from string resources of the fragment. A chosen option
                // goes to CheckoutActionHandler(fragment, 0), and the second callback hides the
                // fragment's initial loading. The tag lets the child fragment manager find the
                // picker again.
                TimeSlotPickerFragment.newInstance(null, receiver, baseArg2, fragment.getString(2131886730), fragment.getString(2131886732), fragment.getString(2131886731), false, { option -> CheckoutActionHandler(fragment, 0)(option) }, { fragment.hideInitialLoading() })
                    .show(fragment.childFragmentManager, "TimeSlotPickerFragment")
                Unit
            }
            4 -> {
                val it = arg as Location
                val receiver = boundValue as ModuleActionHandler
                // The navigator is dismissed first, and then the location is opened by its id. The
                // focus action may be null.
                receiver.navigator.dismiss()
                receiver.navigator.openLocation(it.getId(), extraValue as OrderingUIFocusAction?)
                Unit
            }
            5 -> {
                // The filter sections replace the adapter's filters as a whole, taken from the
                // activity's filterAdapter holder.
                val it = arg as List<FilterItem>
                ((boundValue as PreOrderOC2Activity).filterAdapter.value as MenuFilterGroupAdapter).setFilters(it)
                val tagIndicator = (extraValue as PreOrderFiltersBinding).tagFilterIndicator as PepperTextView
                // The tag indicator is visible only if at least one section uses the TAG display
                // mode. An empty list hides it.
                AppUtils.setVisible(tagIndicator, it.any { filter -> filter.type == DisplayMode.TAG })
                Unit
            }
            6 -> {
                val it = arg as Boolean
                val receiver = boundValue as PreOrderOC2Activity
                // The boolean picks one of two navigation drawables by resource id. CompatHelpers
                // may return null for either of them.
                val drawable: Drawable? = if (it) {
                    CompatHelpers.getDrawable(receiver.getBinding().root, 2131165408)
                } else {
                    CompatHelpers.getDrawable(receiver.getBinding().root, 2131165388)
                }
                val theme = receiver.getThemeProvider()
                val baseArg2: Drawable? = if (drawable != null) {
                    // mutate gives this drawable its own state, so the tint does not change other
                    // drawables loaded from the same resource.
                    val d = drawable.mutate()
                    d.setTint(theme.getToolbarColors().iconColor)
                    d
                } else {
                    // Passing null to setNavigationIcon removes the navigation icon.
                    null
                }
                (extraValue as Toolbar).setNavigationIcon(baseArg2)
                Unit
            }
            7 -> {
                val it = arg as String?
                val receiver = boundValue as ToolbarBinding
                // A null or blank subtitle hides the subtitle view and clears its text, so old
                // text does not stay behind while hidden.
                if (it == null || it.isBlank()) {
                    AppUtils.setVisible(receiver.subtitleText, false)
                    receiver.subtitleText.setText(null)
                } else {
                    AppUtils.setVisible(receiver.subtitleText, true)
                    receiver.subtitleText.setText(it)
                    val obj = extraValue as PreOrderOC2Activity
                    // onSubtitleShown is called only while the activity's subtitleShown flag is
                    // false.
                    if (!obj.subtitleShown) {
                        obj.onSubtitleShown()
                    }
                }
                Unit
            }
            8 -> {
                // The branch ignores its argument. It marks the scroller as started before it
                // notifies the carousel layout, so code run from that notice already sees the flag
                // as set.
                val receiver = boundValue as CarouselAutoScroller
                (receiver.started as AtomicBoolean).set(true)
                (extraValue as CarouselLayout).onAutoScrollStarted()
                Unit
            }
            9 -> {
                val it = arg as String
                val receiver = boundValue as ResetPasswordViewModel
                val baseArg2 = extraValue as PendingCredential
                val credentialHelper = receiver.credentialHelper
                // The pending credential is resolved through the helper's format function and then
                // serialized into the string that goes in the reset request.
                val credential = baseArg2.resolve { value: String -> credentialHelper.format(value) }.serialize()
                val sdkHelper = receiver.sdkHelper
                // The users API comes from the SDK's API factory. The argument string is the first
                // parameter of the reset call.
                val completable = (sdkHelper.apiFactory.create(UsersApi::class.java) as UsersApi).sendPasswordReset(it, UserResetTokenRequest(credential))
                // The request is subscribed on the IO scheduler, and its completion or error is
                // delivered on the Android main thread.
                val observed = completable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                // CompletableResumeNext passes an error to OrderCallbacks(10), which turns it into
                // the Completable that runs next.
                val next = CompletableResumeNext(observed, OrderCallbacks(10))
                // The retry transformer with flag false is applied last. The returned Completable
                // does nothing until the caller subscribes.
                ErrorRetryTransformer(sdkHelper.errorHandler, false).apply(next) as Completable
            }
            10 -> {
                val it: DialogHost = arg as ResetPasswordFragment
                val receiver = boundValue as RestError
                // Like branch 0, a null or blank message is replaced by the fallback string. The
                // dismiss handler is built with true.
                it.showDialog(
                    receiver.message.let { message -> if (message == null || message.isBlank()) (extraValue as ResetPasswordViewModel).resourceManager.getString(2131886800) else message },
                    DialogDismissHandler(true, it, 0),
                    false)
                Unit
            }
            11 -> {
                val it: DialogHost = arg as ResetPasswordFragment
                val receiver = boundValue as String?
                it.showDialog(receiver ?: (extraValue as ResetPasswordViewModel).resourceManager.getString(2131886800), DialogDismissHandler(false, it, 0), false)
                Unit
            }
            12 -> {
                val it = arg as FilterOption
                val receiver = boundValue as MenuFilterGroupAdapter
                val baseArg2 = extraValue as FilterItem
                // Reports the tapped option to the adapter's listener as a triple of section type,
                // section name and option id.
                receiver.listener.invoke(Triple(baseArg2.type, baseArg2.name, it.id))
                Unit
            }
            14 -> {
                val it = arg as PriceSummary
                val receiver = boundValue as PreOrderMenuBinding
                val count = it.count
                val total = it.total
                // The summary card is shown only when count plus total is above zero. For example,
                // count 0 and total 0.0 hide it, while count 2 and total 7.5 show it with the
                // count ticker at "2".
                AppUtils.setVisible(receiver.basketSummary.root as MaterialCardView, count + total > 0.0)
                (receiver.basketSummary.countTicker as TickerView).setText(count.toString())
                // The total is formatted with the currency code of the menu fragment before it
                // goes to the total ticker.
                val formatted = CurrencyFormatter.format((extraValue as PreOrderMenuCategoriesFragment).getCurrencyCode(), total)
                (receiver.basketSummary.totalTicker as TickerView).setText(formatted)
                Unit
            }
            15 -> {
                val it = arg as SignUpActivityContract
                val activity = it as SignUpActivity
                // The callable runs only when the Single is subscribed, which happens on the next
                // line.
                val baseArg2 = Single.fromCallable(ActivitySingleSource(activity))
                val receiver = extraValue as SignUpViewModel2
                // A success goes to CallbackAdapter(29) wrapping SignUpAction(receiver, 6). An
                // error goes to ErrorConsumer wrapping MenuAction(4).
                val disposable = baseArg2.subscribe(CallbackAdapter(29, SignUpAction(receiver, 6)), ErrorConsumer(MenuAction(4), 0))
                (receiver.disposables as CompositeDisposable).add(disposable)
                Unit
            }
            16 -> {
                // The holder may hold no method. A missing method fails at once with
                // IllegalArgumentException, and an expired card fails with a PepperError. Both
                // happen before any dialog or stream work.
                val method = (arg as ValueHolder<*>).value as PaymentMethod?
                if (method == null) {
                    Single.error<Any>(IllegalArgumentException())
                } else if (method is CardPaymentMethod && method.expired) {
                    Single.error<Any>(PepperError("Card has expired"))
                } else {
                    val receiver = boundValue as BillPresenter
                    val billViewModel = receiver.billUseCase
                    // One loading dialog is created up front and passed both to the submit step
                    // (branch 20) and to the error transformer, so both work on the same dialog
                    // instance.
                    val baseArg4 = DialogHelper.createLoadingDialog(receiver.uiLoadingManager, 2131887291, 10)
                    val baseArg5 = extraValue as CoordinatePair?
                    // Takes the first combined snapshot of the bill's state
                    val summary = Observable.combineLatest(
                        billViewModel.orderState, billViewModel.basketState, billViewModel.splitState,
                        billViewModel.tipSubject, billViewModel.selectedOfferStream, billViewModel.paymentMethodStream,
                        billViewModel.giftCardStream,
                        DelegatingFunction(OrderSummaryCombiner(billViewModel, baseArg5), 1)
                    ).take(1L).singleOrError()
                    // A card payment flat-maps the summary into CheckoutAction(6) and maps the
                    // result with OrderResultMapper(29). A free payment maps the summary straight
                    // to a result. Google Pay runs CheckoutAction 7 and then 8 before mapping with
                    // OrderResultMapper(3).
                    val payment = when (method) {
                        is CardPaymentMethod -> SingleMap(SingleFlatMap(summary, DelegatingFunction(CheckoutAction(billViewModel, 6), 2).asSingleStep()), DelegatingFunction(OrderResultMapper(29), 3))
                        FreePaymentMethod -> SingleMap(summary, DelegatingFunction(OrderResultMapper(4), 3))
                        GPayPaymentMethod -> {
                            val withPayment = SingleFlatMap(summary, DelegatingFunction(CheckoutAction(billViewModel, 7), 4).asSingleStep())
                            val withResult = SingleFlatMap(withPayment, DelegatingFunction(CheckoutAction(billViewModel, 8), 5).asSingleStep())
                            SingleMap(withResult, MappingFunction(28, OrderResultMapper(3)))
                        }
                    }
                    // andThen subscribes to the payment chain only after setupSignal completes. If
                    // setupSignal fails, no payment step runs.
                    val delayed = billViewModel.setupSignal.andThen(payment)
                    // Each payment result is passed to a new DispatchFunction with branch 20,
                    // which submits the bill payment with the same loading dialog.
                    val submitted = SingleFlatMap(delayed, DelegatingFunction(DispatchFunction(20, billViewModel, baseArg4), 0).asSingleStep())
                    // The whole chain goes through the error handler's dialog transformer, built
                    // with the same loading dialog.
                    submitted.compose(billViewModel.errorHandler.dialogTransformer(baseArg4))
                }
            }
            17 -> {
                // Only the zero-balance gift card error removes the suggestion entry keyed by the
                // captured string. Any other error is ignored here.
                if ((arg as Throwable) is BillUseCase.JourneyError.GiftCardZeroBalanceError) {
                    ((boundValue as BillViewModel).giftCardSuggestionsManager.get() as GiftCardSuggestionsManager).removeEntry(extraValue as String)
                }
                Unit
            }
            18 -> {
                val receiver = boundValue as BillViewModel
                // The previous pending payment is disposed before the new observer is stored, so
                // only the latest one stays held.
                receiver.pendingPayment?.dispose()
                receiver.pendingPayment = extraValue as OrderObserver
                Unit
            }
            19 -> {
                val throwable = arg as Throwable
                val receiver = boundValue as BillViewModel
                // A claim error publishes the order it carries, with a message from a fixed
                // resource. Any other error publishes the captured order again, with the error's
                // message or a fallback resource.
                if (throwable is ClaimError) {
                    receiver.orderSubject.onNext(throwable.getOrder())
                    receiver.eventSubject.onNext(BillUseCase.JourneyError.GeneralError(receiver.resourceManager.getString(2131886805), throwable))
                } else {
                    val order = extraValue as OrderV4
                    receiver.orderSubject.onNext(order)
                    receiver.eventSubject.onNext(BillUseCase.JourneyError.GeneralError(throwable.message ?: receiver.resourceManager.getString(2131886800), throwable))
                }
                Unit
            }
            20 -> {
                val it = arg as CheckoutInput
                // The loading dialog from branch 16 is passed on, so submitOrderPayment receives
                // it as its last argument, with null in the third position.
                val baseArg2 = extraValue as StatusDialog
                val receiver = boundValue as BillViewModel
                receiver.submitOrderPayment(it.inputParams, it.pricing, null, baseArg2)
                    // a card (the saved card, or the wallet's) that asks for 3-D Secure (E-ORD-0354) is authenticated, and the bill paid again (OrderFlowStep 4)
                    .onErrorResumeNext { error: Throwable ->
                        app.checkout.flow.OrderFlowStep(null, receiver, app.bill.BillState(amount = it.inputParams.amount), it.pricing, it.inputParams, 4).invoke(error) as Single<OrderV4>
                    }
                    // the paid bill, with the gift card it used, as the bill's checkout takes its result (BillCallback 1)
                    .map { order -> GiftCardOrderResult(order, null, receiver.giftCardStream.value?.value) }
            }
            21 -> {
                val value = (arg as ValueHolder<*>).value
                val baseArg1 = boundValue as OrderSummary
                val baseArg2 = extraValue as GooglePayPaymentResult
                // Packs the order summary, the payment result and the unwrapped holder value into
                // one triple, in that order.
                Triple(baseArg1, baseArg2, value)
            }
            22 -> {
                val throwable = arg as Throwable
                val receiver = boundValue as BillViewModel
                // Puts the captured tip back into the tip subject before the error event is sent.
                // The fallback message uses a different resource from the other bill errors.
                receiver.tipSubject.onNext(ValueHolder(extraValue as Tip))
                receiver.eventSubject.onNext(BillUseCase.JourneyError.GeneralError(throwable.message ?: receiver.resourceManager.getString(2131886824), throwable))
                Unit
            }
            23 -> {
                val it = arg as OrderV4Item
                val receiver = boundValue as VariantPickerPresenter
                val itemBase = extraValue as OrderV4Item
                // CompletableFromAction runs the replacement only when the Completable is
                // subscribed. Nothing changes when invoke returns.
                CompletableFromAction(ItemReplaceAction(receiver, itemBase, it, 14))
            }
            24 -> {
                val order = arg as OrderV4
                val orderItemHelper = (boundValue as SplitBillPresenter).orderItemHelper
                // The current user's id decides which rows that user may select.
                val currentUserId = (extraValue as UserPrefsStore).getUserId()
                // Only items kept by filterItems count. If none are left, the result is an empty
                // list.
                val items = orderItemHelper.filterItems(order.getItems())
                if (items.isEmpty()) {
                    emptyList<SplittableOrderItem>()
                } else {
                    // A null user list gives an empty map, so every row then has no user attached.
                    val usersById = order.getUsers()?.associateBy { it.getUserId() } ?: emptyMap()
                    // Item ids already paid for, per user; only non-refunded payments that cover items count
                    val paidPayments = order.getPayments()?.filter { !it.isRefunded() && !it.getItemIds().isNullOrEmpty() } ?: emptyList()
                    // Each user gets a mutable list of paid item ids. Every unit below takes one
                    // matching id out of it, so an id paid twice marks two units as paid.
                    val paidItemIdsByUser = paidPayments.groupBy { it.getUserId() }
                        .mapValues { entry -> entry.value.flatMap { it.getItemIds() ?: emptyList() }.toMutableList() }
                    val result = ArrayList<SplittableOrderItem>()
                    for (item in items) {
                        // Child items are counted within their parent's entry
                        if (!item.getParentLineId().isNullOrBlank()) {
                            continue
                        }
                        // Children are the items whose parent line id equals this item's line id.
                        // An item without a line id has no children.
                        val children = if (!item.getLineId().isNullOrBlank()) {
                            items.filter { it.getParentLineId() == item.getLineId() }
                        } else {
                            emptyList()
                        }
                        val modifiers = item.getModifiers()
                        // Pairs of (count, modifier option)
                        val options = if (modifiers != null) {
                            // Options from all modifier groups are flattened and counted by
                            // AppUtils.groupCounted. A null modifier list gives no options.
                            AppUtils.groupCounted(modifiers.mapNotNull { it.getOptions() }.flatten(), MenuAction(6))
                        } else {
                            emptyList()
                        }
                        val basePrice = item.getPrice()
                        var childrenPrice = 0.0
                        for (child in children) {
                            // Each child adds its price times its quantity, divided by the parent
                            // quantity. For example, a child priced 1.5 with quantity 4 under a
                            // parent of quantity 2 adds 3.0 to each unit.
                            childrenPrice = child.getPrice() * child.getQuantity() / item.getQuantity() + childrenPrice
                        }
                        val itemPrice = basePrice + childrenPrice
                        var optionsPrice = 0.0
                        for (pair in options as Iterable<Pair<*, *>>) {
                            val count = (pair.first as Number).toInt()
                            val option = pair.second as OrderV4ItemModifierOption
                            val price = option.getPrice()
                            // Each option adds (extra price + price) × option quantity × count.
                            // For example, price 0.5, extra 0.25, quantity 1 and count 2 add 1.5.
                            optionsPrice = (option.getExtraPrice() + price) * option.getQuantity() * count + optionsPrice
                        }
                        // The total is a per-unit price, and every row of this item gets the same
                        // value.
                        val total = itemPrice + optionsPrice
                        val userIds = item.getUserIds() ?: emptyList()
                        val quantity = item.getQuantity()
                        // One entry per unit of the item
                        for (index in 0 until quantity) {
                            // A unit's position picks the user at the same index in userIds. Units
                            // beyond the end of that list have no user.
                            val itemUserId = userIds.getOrNull(index)
                            val user = if (itemUserId != null) usersById[itemUserId] else null
                            val isPaid = if (itemUserId != null) {
                                // remove takes out a single occurrence and returns true only if
                                // the id was there. A user with no paid list gives false.
                                paidItemIdsByUser[itemUserId]?.remove(item.getId()) ?: false
                            } else {
                                false
                            }
                            val productName = item.getProductName()
                            // Child names are preferred over option names for the description. An
                            // item with neither gets no description.
                            val description = if (children.isNotEmpty()) {
                                children.joinToString(transform = ChildItemNameFormatter(item, 0))
                            } else if (options.isNotEmpty()) {
                                options.joinToString(transform = { MenuAction(7)(it) as CharSequence })
                            } else {
                                null
                            }
                            val itemIds = if (children.isEmpty()) {
                                CompatHelpers.singletonList(item.getId())
                            } else {
                                val childIds = ArrayList<String>()
                                for (child in children) {
                                    // Each unit carries its share of child ids, which is child
                                    // quantity divided by parent quantity in integer division. For
                                    // example, 4 and 2 repeat the child id twice. The parent id is
                                    // added last.
                                    childIds.addAll(AppUtils.repeated(child.getQuantity() / item.getQuantity(), child.getId()))
                                }
                                childIds + item.getId()
                            }
                            // A row can be selected when it is unpaid and either has no user or
                            // belongs to the current user. For example, with quantity 2, userIds
                            // [u1] and u1's paid list holding this id, unit 0 is paid and locked,
                            // while unit 1 has no user and can be selected.
                            val selectable = !isPaid && (user == null || itemUserId == currentUserId)
                            result.add(SplittableOrderItem(productName, description, user, isPaid, itemIds, total, index, selectable))
                        }
                    }
                    result
                }
            }
            25 -> {
                val it = arg as Product
                // Same as branch 1, but the edit goes through the checkout presenter's
                // parentPresenter and not through the journey navigator.
                if (it.isDetailed()) { AnalyticsTracker.trackEvent("Basket_Item_Tapped_Detailed") } else { AnalyticsTracker.trackEvent("Basket_Item_Tapped_Simple") }
                val receiver = boundValue as PreOrderCheckoutPresenter
                val baseArg2 = (extraValue as CheckoutOrderItem).extra as OrderV4Item
                receiver.parentPresenter.editItem(it, false, false, null, null, baseArg2)
                Unit
            }
            26 -> {
                val it = arg as SimpleBasketView
                // Delegates to the presenter's static onOrderPlaced with the captured order and
                // the basket view.
                PreOrderCheckoutPresenter.onOrderPlaced(boundValue as PreOrderCheckoutPresenter, extraValue as OrderV4, it)
                Unit
            }
            27 -> {
                val it = arg as SimpleBasketView
                // The captured error's message is shown on the basket fragment. A null message
                // falls back to a fixed presenter resource.
                val message = (boundValue as Throwable).message
                (it as SimpleBasketFragment).showError(message ?: (extraValue as PreOrderCheckoutPresenter).resourceManager.getString(2131886800))
                Unit
            }
            // Cancels the captured timeout task on the watcher's handler. removeCallbacks drops
            // every post of that task that has not run yet.
            28 -> {
                (boundValue as TimeoutWatcher).handler.removeCallbacks(extraValue as TimeoutTask)
                Unit
            }
            else -> {
                val it = arg as OrderHolder
                val method = boundValue as PaymentMethod
                val baseArg2 = extraValue as PreOrderUseCase
                when (method) {
                    is CardPaymentMethod -> {
                        // A card that has not expired maps the selected saved card through
                        // AboutStepHandler(3, holder). An expired card fails with a PepperError.
                        if (!method.expired) {
                            val selectedCard = (baseArg2.savedCardProvider.get() as SavedCardProvider).getSelectedCard()
                            SingleMap(selectedCard, MenuCallbackAdapter(AboutStepHandler(3, it), 26))
                        } else {
                            Single.error<Any>(PepperError("Card has expired"))
                        }
                    }
                    is GPayPaymentMethod -> {
                        // The Google Pay payment is created from the holder's price breakdown, and
                        // its result is flat-mapped through MenuPaymentResultHandler.
                        val payment = (baseArg2.googlePayClient.get() as GooglePayClient).createPayment(it.priceBreakdown)
                        SingleFlatMap(payment, MenuCallbackAdapter(MenuPaymentResultHandler(baseArg2, it, 0), 28).asSingleStep())
                    }
                    is FreePaymentMethod -> {
                        // A free order succeeds at once with the holder and two nulls, so it takes
                        // the same triple shape as the other payment results.
                        Single.just(Triple(it, null, null))
                    }
                }
            }
        }
    }
}
