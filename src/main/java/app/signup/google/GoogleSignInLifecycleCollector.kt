package app.signup.google

import androidx.lifecycle.withResumed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GoogleSignInLifecycleCollector(private val dialog: GoogleSignInDialog) {

    // Runs right away when the dialog is already resumed, otherwise waits until it is
    suspend fun collect(scope: CoroutineScope) {
        dialog.withResumed {
            scope.launch { dialog.requireView().requestFocus() }
        }
    }
}
