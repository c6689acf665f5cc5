/*
 * Holds which credential screen is shown in a state flow, starting at EnterCredential with no
 * credential, and writes that screen into a saved-state Bundle and reads it back.
 */
package app.credential

import android.os.Bundle
import androidx.core.os.BundleCompat
import app.base.BasePresenter
import kotlinx.coroutines.flow.MutableStateFlow
import paging.FlowFactory

class CredentialViewModel : BasePresenter(1) {
    val state = MutableStateFlow<CredentialScreen>(EnterCredential(credential = null))
    val states = FlowFactory(state, 5)

    /** The screen shown, under the name the reset-password activity uses. */
    val screenState: MutableStateFlow<CredentialScreen> get() = state
    /**
     * Leaves the current screen unchanged when there is no Bundle or nothing parcelable under the
     * key, so a first start keeps EnterCredential.
     */
    override fun restoreState(savedState: Bundle?) {
        state.value = BundleCompat.getParcelable(savedState ?: return, "currentScreenState", CredentialScreen::class.java) ?: return
    }

    override fun saveState(outState: Bundle) {
        outState.putParcelable("currentScreenState", (state.value))
    }
}
