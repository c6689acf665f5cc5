/*
 * An RxJava Action whose run picks one repository update by the selector fixed at construction, so
 * one class serves several completion callbacks. Selector 0 clears the saved check-in and 1 posts
 * an AnchorRefreshEvent on the repository's event bus. Selectors 2 and 3 both clear the current
 * tab. Any other value clears the stored payment method and removes the card from the saved user.
 */
package app.checkout;

import com.dorvono.peppersdk.model.users.User;

import app.request.AnchorRefreshEvent;

import io.reactivex.functions.Action;

public final class PaymentAction implements Action {

    public final int selector;
    public final PepperRepository repository;

    public PaymentAction(PepperRepository pepperRepository, int i) {
        this.selector = i;
        this.repository = pepperRepository;
    }

    @Override
    public final void run() {
        int i = this.selector;
        PepperRepository pepperRepository = this.repository;
        switch (i) {
            case 0:
                pepperRepository.saveCheckIn(null);
                return;
            case 1:
                pepperRepository.eventBus.post(new AnchorRefreshEvent());
                return;
            case 2:
                pepperRepository.saveCurrentTab(null);
                return;
            case 3:
                pepperRepository.saveCurrentTab(null);
                return;
            default:
                // Clears the stored payment method and drops the card from the saved user.
                pepperRepository.storage.storeUserValue(null, "pepper_payment_method_object");
                User user = pepperRepository.storage.getUser();
                // When no user is stored, only the payment method entry is cleared and nothing is
                // saved.
                if (user != null) {
                    pepperRepository.saveUser(user.withCard(null));
                    return;
                }
                return;
        }
    }
}
