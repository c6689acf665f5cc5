package menu

import app.menu.PostponedProductRecommendation
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase

/**
 * Side effects on [useCase] for its UI actions, chosen by [kind]. Kind 11 marks a postponed
 * recommendation as used as soon as it is taken, so the action subject, which replays its latest
 * value, does not offer it again to the next screen that subscribes.
 */
class UseCaseFunction(private val useCase: PreOrderUseCase, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        if (value is PostponedProductRecommendation) {
            useCase.redirectSubject.onNext(value.copy(used = true))
        }
    }
}
