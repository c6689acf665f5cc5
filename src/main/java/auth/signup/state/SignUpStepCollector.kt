/*
 * Passes every step the view model's step flow emits to a new SignUpStepTraceCoroutine, which
 * switches the step's performance trace.
 */
package auth.signup.state

import kotlinx.coroutines.flow.collectLatest

public final class SignUpStepCollector(
    private val viewModel: SignUpViewModel2
) {

    public suspend operator fun invoke() {
        val stepFlow = viewModel.stepFlow
        stepFlow.collectLatest { step -> SignUpStepTraceCoroutine(viewModel).invoke(step) }
    }
}
