/*
 * Holds the login screen's state in a state flow that starts as an empty login form. It saves the
 * state into the bundle under one key.
 */
package login.state

import android.os.Bundle
import androidx.core.os.BundleCompat
import app.base.BasePresenter
import kotlinx.coroutines.flow.MutableStateFlow
import app.util2.StateFlowFactory
import paging.FlowFactory

class LoginStateViewModel : BasePresenter(1) {

    val state: MutableStateFlow<LoginScreenState> = StateFlowFactory.create(
        LoginForm(null)
    )

    val screenState = FlowFactory(state, 4)

    override fun saveState(outState: Bundle) {
        outState.putParcelable("currentScreenState", state.value)
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            BundleCompat.getParcelable(it, "currentScreenState", LoginScreenState::class.java)
        }?.let {
            state.value = it
        }
    }
}
