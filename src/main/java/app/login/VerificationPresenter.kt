package app.login

import app.analytics.DialogHelper
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.base.BasePresenter
import checkin.BanTracker
import checkin.InstanceIdManager
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import app.checkout.bill.ContactValidator
import app.checkout.bill.CredentialType
import app.login2.Credential2
import kotlinx.coroutines.flow.MutableStateFlow
import login.state.LoginStateViewModel
import android.os.Bundle
import androidx.core.os.BundleCompat
import app.ui.lambdas.SwitchLambda
import io.reactivex.Single

class VerificationPresenter(
    val sdkHelper: PepperRepository,
    val storageHelper: UserPrefsStore,
    val loadingManager: DialogHelper,
    val credentialUtils: ContactValidator,
    val resourceManager: ResourceManager,
    val antiFraudManager: BanTracker,
    val configDataManager: TenantConfig,
    val instanceIdManager: InstanceIdManager,
    val parentPresenter: LoginStateViewModel,
) : BasePresenter(1) {

    val hasExtraFields = configDataManager.getIamLevel() != 2

    val selectedType: MutableStateFlow<CredentialType?>

    val selectedDocument: MutableStateFlow<Credential2?>

    val typeFilter: () -> Boolean

    init {
        val loginType = credentialUtils.loginType

        // BOTH is never stored as the selection; PHONE is preselected when both types are allowed.
        selectedType = MutableStateFlow(
            when (loginType) {
                CredentialType.BOTH -> CredentialType.PHONE
                else -> loginType
            }
        )

        selectedDocument = MutableStateFlow(null)

        val isBoth = loginType == CredentialType.BOTH

        // Captured once from the login type, so it keeps its value when selectedType changes
        // later.
        typeFilter = { isBoth }
    }

    fun setCredentialType(credentialType: CredentialType) {
        if (selectedType.value != credentialType) {
            selectedType.value = credentialType
            // A selected document of another type can't stay, so it is cleared; an unchanged type
            // keeps it.
            if (credentialType != selectedDocument.value?.type) {
                selectedDocument.value = null
            }
        }
    }

    fun setSelectedDocument(document: Credential2?) {
        // Selecting a document switches the type to match, so the type and document stay
        // consistent.
        if (document != null && selectedType.value != document.type) {
            selectedType.value = document.type
        }
        // The stored document carries a LoginActions bound to this presenter; null clears it but
        // keeps the type.
        selectedDocument.value = document?.withAction(LoginActions(this, 3))
    }

    /**
     * Takes the credential that the opening intent hands over under "credential" (for example
     * from a sign-up that found the account already exists) as the selected document. Null
     * extras, or extras without one, leave the selection as it is.
     */
    fun handleExtras(extras: Bundle?) {
        val credential = extras?.let { BundleCompat.getParcelable(it, "credential", Credential2::class.java) } ?: return
        setSelectedDocument(credential)
    }

    /**
     * Logs in with the selected document and [password]: the device's instance id is read first,
     * then the users API is called with both (see SwitchLambda kind 4). Completes with the
     * response once the session is stored.
     */
    fun login(credential: Credential2, password: String): Single<Any> =
        instanceIdManager.instanceId.flatMap { instanceId ->
            @Suppress("UNCHECKED_CAST")
            SwitchLambda(this, credential, password, 4).invoke(instanceId) as Single<Any>
        }
}
