package app.payment

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ComposeView
import app.barcode.dialogs.PaymentMethodPickerDialog
import app.checkout4.PreOrderCheckoutPresenter
import app.checkout4.SimpleBasketFragment
import app.di.FragmentComponent
import app.dialogs.CustomDialogFragment
import app.payment.ui.BasketScreen
import app.payment.ui.PaymentScreenAction
import app.payment.ui.PaymentViewModel
import app.start.BackendTest
import app.start.Launcher
import app.start.OrderingSession
import app.start.OrderingSession.screen
import app.start.SignedInStart
import callbacks.PaymentMethodPickerCallback
import checkout.CardPaymentMethod
import checkout.GPayPaymentMethod
import com.dorvono.peppersdk.model.cards.Card
import dagger.hilt.android.internal.managers.FragmentComponentManager
import features.preorder.menu.PreOrderMenuCategoriesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** K7: the payment method picker of the checkout, and the saved-card screen. */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodPickerTest : BackendTest() {

    private val card = Card("card-1", "visa", "4242", "1230", "pm_1", "STRIPE", null, "CARD", "card-1")

    @Before
    fun noDialogOpen() {
        synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }
    }

    private fun storeCard(card: Card = this.card) {
        val storage = SignedInStart.graph().storageHelper.get()
        storage.storeUserValue(card, "pepper_payment_method_object")
        Launcher.settle { storage.getCard()?.normalizedExpires == card.normalizedExpires }
    }

    /** The ordering session's checkout presenter, and a picker opener as the checkout's (CheckoutUiBinder 25) with its methods. */
    private fun checkoutWith(card: Card): Pair<PreOrderCheckoutPresenter, () -> PaymentMethodPickerDialog> {
        val ordering = OrderingSession.open(backend)
        storeCard(card)
        val component = FragmentComponentManager(ordering.screen<PreOrderMenuCategoriesFragment>()).generatedComponent() as FragmentComponent
        // the simple basket, the checkout screen that the picker reports to, with its presenter
        val basket = SimpleBasketFragment().also { ordering.supportFragmentManager.beginTransaction().add(it, "basket").commitNow() }
        val checkout = basket.presenter
        // the checkout's methods (its billingObservable): the stored card, and Google Pay, ready on its stand-in
        val methods = component.activityComponent.cardHelper.get().getPaymentMethods(emptyList(), true, true, true)
        return checkout to {
            PaymentMethodPickerDialog().apply {
                arguments = Bundle(1).apply { putParcelableArrayList("available_methods", ArrayList(methods)) }
                callbackHolder = PaymentMethodPickerCallback(4, basket)
                show(ordering.supportFragmentManager, "PaymentMethodPickerDialog")
            }.also { picker -> Launcher.settle { picker.view != null } }
        }
    }

    @Test
    fun thePickerListsTheSavedCardAndGooglePayAndPickingOneSelectsIt() {
        val (checkout, open) = checkoutWith(card)
        var picker = open()
        assertEquals("∗∗∗∗ ∗∗∗∗ ∗∗∗∗ 4242", picker.binding.methodName.text.toString())
        assertEquals(View.VISIBLE, picker.binding.cardOption.visibility)
        assertEquals(View.VISIBLE, picker.binding.gpayOption.visibility)
        assertEquals(View.GONE, picker.binding.resetOption.visibility)
        assertEquals(View.GONE, picker.binding.retryOption.visibility)

        picker.binding.gpayOption.performClick()
        assertEquals(GPayPaymentMethod, checkout.selectedMethodSubject.value!!.value)

        picker = open()
        picker.binding.cardOption.performClick()
        val selected = checkout.selectedMethodSubject.value!!.value as CardPaymentMethod
        assertEquals("∗∗∗∗ ∗∗∗∗ ∗∗∗∗ 4242", selected.name)
        // with the saved card and Google Pay, the checkout's default is the first: the card
        assertEquals(selected, checkout.pickDefaultPaymentMethod(listOf(selected, GPayPaymentMethod)))
    }

    @Test
    fun anExpiredCardIsNotSelectedButItsPaymentRetried() {
        val expired = Card("card-1", "visa", "4242", "01/20", "pm_1", "STRIPE", null, "CARD", "card-1")
        synchronized(backend.state) { backend.state.userByCredential("demo@example.com")!!.card = expired }
        val (checkout, open) = checkoutWith(expired)
        val picker = open()
        assertEquals(View.VISIBLE, picker.binding.retryOption.visibility)
        picker.binding.cardOption.performClick()
        Launcher.settle { picker.dialog == null || !picker.isAdded }
        assertNull(checkout.selectedMethodSubject.value!!.value)
    }

    @Test
    fun theSavedCardScreenShowsTheStoredCardAndForgetsIt() {
        val main = SignedInStart.home(backend)
        storeCard()
        main.navigationCallback.openAddPanel()
        Launcher.settle { main.supportFragmentManager.fragments.any { it is BasketScreen && it.view != null } }
        val screen = main.supportFragmentManager.fragments.filterIsInstance<BasketScreen>().single()
        assertTrue(screen.requireView() is ComposeView)
        val viewModel = screen.viewModel() as PaymentViewModel
        assertEquals("4242", viewModel.state.value!!.last4)

        // its remove button (PaymentScreenAction 2) asks first, and confirming forgets the card
        PaymentScreenAction(screen, 2).invoke()
        Launcher.settle { screen.childFragmentManager.fragments.any { it is CustomDialogFragment } }
        val prompt = screen.childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
        prompt.binding.buttonOne.performClick()
        Launcher.settle { viewModel.state.value == null }
        assertNull(viewModel.state.value)
        Launcher.settle { viewModel.storageHelper.getCard() == null }
        assertNull(viewModel.storageHelper.getCard())
    }
}
