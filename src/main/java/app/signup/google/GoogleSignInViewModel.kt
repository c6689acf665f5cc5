package app.signup.google

import app.base.BasePresenter
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import app.analytics.DialogHelper
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.checkout.PepperRepository
import dagger.Lazy
import java.util.Date

class GoogleSignInViewModel(
    val sdkHelper: PepperRepository,
    val configDataManager: TenantConfig,
    val resourceManager: ResourceManager,
    val loadingManager: DialogHelper,
    val signUpValidationManager: Lazy<*>
) : BasePresenter() {

    /**
     * Emits the config value once, read at construction; later config changes are not seen.
     */
    val marketingFlow = flowOf(configDataManager.isGWalletEnabled())

    val birthDateFlow: MutableStateFlow<Date?> = MutableStateFlow(null)

    /**
     * With the first flow true, a birth date is required: true with null gives false. With it
     * false, the result is always true. The second value is ignored.
     */
    val validationFlow: Flow<Boolean> = combine(
        marketingFlow,
        flowOf(
            if (configDataManager.isLoyaltyEnabled()) configDataManager.maxFavouritesCount else null
        ),
        birthDateFlow
    ) { isRequired, _, birthDate ->
        isRequired != true || birthDate != null
    }

    val socialLoginEnabled = flowOf(
        configDataManager.getCurrentSettings()?.isSecondaryCredentialsEnabled ?: false
    )

    /**
     * Flow for name field in Google sign-up
     */
    val nameFlow: MutableStateFlow<String> = MutableStateFlow("")
    val consentFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override fun onCleared() {
        super.onCleared()
        // Cancels all coroutines started in this scope when the view model is cleared.
        scope.coroutineContext.cancel()
    }

    /**
     * The details were saved: the dialog hands [displayName] back to its host as the
     * "googleSignIn" fragment result and closes.
     */
    fun handleUpdateResponse(displayName: String) {
        dispatch { dialog: GoogleSignInDialog ->
            dialog.parentFragmentManager.setFragmentResult(
                RESULT_KEY,
                android.os.Bundle().apply { putString(KEY_DISPLAY_NAME, displayName) }
            )
            dialog.parentFragmentManager.popBackStack()
        }
    }

    /** The update failed: it is logged and its message shown; the dialog stays open to retry. */
    fun handleLoginError(error: Throwable) {
        timber.log.Timber.e(error)
        dispatch { dialog: GoogleSignInDialog ->
            android.widget.Toast.makeText(dialog.requireContext(), error.localizedMessage.orEmpty(), android.widget.Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The opening intent may carry the name the Google account gave (under [KEY_DISPLAY_NAME]);
     * it prefills the name field while the user has typed nothing. Null extras change nothing.
     */
    fun handleExtras(extras: android.os.Bundle?) {
        val displayName = extras?.getString(KEY_DISPLAY_NAME)
        if (!displayName.isNullOrBlank() && nameFlow.value.isEmpty()) {
            nameFlow.value = displayName
            dispatch { dialog: GoogleSignInDialog -> dialog.binding.etName.setText(displayName) }
        }
    }

    companion object {
        const val RESULT_KEY = "googleSignIn"
        const val KEY_DISPLAY_NAME = "displayName"
    }
}
