/*
 * Waits until the fragment is resumed, then focuses the code input.
 */
package app.dispatch3

import androidx.lifecycle.withResumed

internal suspend fun VerifiedLoginFragment.runWhileResumed() {
    withResumed {
        binding.otpInput.requestInputFocus()
    }
}
