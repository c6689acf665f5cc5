package app.passwordreset

import auth.signup.state.SignUpAction
import auth.signup.state.SignUpViewModel2
import features.preorder.menu.PreOrderMenuCategoriesPresenter
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 * Adapts the sign-up's and the pre-order menu's callbacks to RxJava's Action and Consumer; [kind]
 * names the call site and selects what [delegate] is, so a kind paired with the wrong delegate
 * fails with ClassCastException when called.
 */
class RxCallbackAdapter(val kind: Int, val delegate: Any) : Action, Consumer<Any> {

    /**
     * The sign-up's callbacks (kinds 21, 22 and 26, [SignUpAction]s) and the referral claim's
     * analytics (25, 27, 28, `MenuAction`s) are functions of the value.
     */
    override fun accept(o: Any) {
        (delegate as (Any?) -> Any?).invoke(o)
    }

    override fun run() {
        when (kind) {
            // The pre-order categories stream ended: its progress is hidden.
            15 -> (delegate as PreOrderMenuCategoriesPresenter).filtersOpenSubject.onNext(false)
            // The activation code was sent (again): the sign-up shows the code form (SignUpAction kind 2),
            // as after a registration.
            20 -> (delegate as SignUpViewModel2).let { it.dispatch(SignUpAction(it, 2)) }
            else -> throw IllegalArgumentException("No action of kind $kind")
        }
    }
}
