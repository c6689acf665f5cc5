package app.userdetails

import kotlinx.coroutines.flow.map

import app.analytics.DialogHelper
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.base.BasePresenter
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import app.mapping.MappedFlow
import dagger.Lazy
import app.tasks.TaskCallable
import com.dorvono.peppersdk.model.users.User
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class UserDetailsViewModel(
    val storage: UserPrefsStore,
    val sdkHelper: PepperRepository,
    val loadingManager: DialogHelper,
    val resourceManager: ResourceManager,
    val configDataManager: TenantConfig,
    val logoutManager: Lazy<*>
) : BasePresenter() {

    /* State flows from model */
    val userState = MutableStateFlow<User?>(null)
    val userFlow = userState.asStateFlow()
    val firstNameState = MutableStateFlow("")
    val lastNameState = MutableStateFlow("")
    val birthDateState = MutableStateFlow<Date?>(null)
    /**
     * True when any field differs from the loaded user. While no user is loaded this is always
     * true, because the name states are never null.
     */
    val formValid = combine(
        userFlow,
        firstNameState,
        lastNameState,
        birthDateState, ::changesCheck
    )
    /**
     * True only when both names have non-blank text. A name made only of spaces fails.
     */
    val formState = combine(firstNameState, lastNameState, ::validateFields)

    init {
        // Fill the editable fields from the loaded user
        presenterScope.launch {
            // Each new user emission overwrites the editable fields and discards unsaved edits. A
            // null user resets the names to "" and the date to null.
            userFlow.collect { user ->
                firstNameState.value = user?.firstName.orEmpty()
                lastNameState.value = user?.lastName.orEmpty()
                birthDateState.value = user?.birthdate
            }
        }
    }

    /** The loaded user, once there is one. */
    val user = userFlow.filterNotNull()

    val birthDate = birthDateState.asStateFlow()

    /** The edited first name, as the save request reads it. */
    val firstName: MutableStateFlow<String> get() = firstNameState

    /** The edited last name, as the save request reads it. */
    val lastName: MutableStateFlow<String> get() = lastNameState

    /** The picked birth date (null while none is set), as the save request reads it. */
    val birthdate: MutableStateFlow<Date?> get() = birthDateState

    /** The app's strings, for the full name the save request builds. */
    val resources: ResourceManager get() = resourceManager

    /** Scope of the presenter's coroutines; cancelled when the presenter is cleared. */
    private val presenterScope get() = viewModelScope

    /** The user state under the name the result handlers use. */
    val _userState get() = userState

    /** View actions asked for while no screen was attached; run on the next one attached. */
    private val pendingViewActions = ArrayList<UserDetailsFragment.() -> Unit>()

    /** Runs [action] on the attached screen now, or on the next one attached. */
    @JvmName("runOnDetailsView")
    fun runOnView(action: UserDetailsFragment.() -> Unit) {
        val fragment = view as? UserDetailsFragment
        if (fragment != null) fragment.action() else pendingViewActions.add(action)
    }

    override fun onViewAttached() {
        val fragment = view as? UserDetailsFragment ?: return
        val actions = pendingViewActions.toList()
        pendingViewActions.clear()
        actions.forEach { fragment.it() }
    }

    /** Loads the user again, as when the screen comes back. */
    fun refresh() = loadData()

    /* State flows for model users of view */
    val tenantSettingsState = MutableStateFlow(configDataManager.canAddSecondaryCredential())
    val displayNameFlow = MappedFlow(userFlow, 1)
    val emailFlow = MappedFlow(userFlow, 2)

    /**
     * Whether the email field can be edited: the email shown is the user's primary identifier, so
     * it is locked once the user has one and open only while none is known.
     */
    val emailLayoutEnabled: kotlinx.coroutines.flow.Flow<Boolean> =
        emailFlow.map { (it as String?).isNullOrBlank() }

    /** Whether the add-credential button shows: the tenant lets users add a second credential. */
    val secondaryCredentialVisible = tenantSettingsState.asStateFlow()

    /** Whether the user already holds a second credential besides the primary one. */
    val hasSecondaryCredential: kotlinx.coroutines.flow.Flow<Boolean> =
        userFlow.map { (it?.credentials?.size ?: 0) > 1 }

    /*** Validate & check data to enabled changes ***/
    private fun validateFields(first: String, second: String): Boolean =
        !first.isNullOrBlank() && !second.isNullOrBlank()

    private fun changesCheck(
        initialData: User?,
        firstName: String,
        lastName: String,
        birthDate: Date?
    ): Boolean {
        return initialData?.firstName != firstName || initialData?.lastName != lastName || initialData?.birthdate != birthDate
    }

    /** Presenter interface implementation **/
    fun loadData() {
        // A stored user takes precedence. The network fetch runs only when storage has none.
        val data = storage.getUser()
        if (data != null) {
            userState.value = data
        } else {
            val loader = loadingManager.loaderFor(2131887278)
            val userResults = sdkHelper.fetchUser(loader)
            val disposable = userResults!!.subscribe(
                SwitchAdapter(5, AccountActionHandler(this, 0)),
                SwitchAdapter(7, AccountActionHandler(this, 5))
            )
            (disposables as CompositeDisposable).add(disposable)
        }
    }

    /**** Presenter user action interface implementation ****/
    @Suppress("UNCHECKED_CAST")
    fun saveChanges() {
        val user = userState.value
        // With no user, the chain fails through the error consumer instead of throwing here. Each
        // flatMap step runs only after the step before it succeeds.
        val userDetails: Single<Any?> =
            if (user == null) Single.error(RuntimeException("No  user data found")) else Single.fromCallable(
                TaskCallable(6, this, user)
            )
        val updated = userDetails.flatMap(
            SwitchAdapter(8, AccountActionHandler(this, 6)) as Function<Any?, SingleSource<Any?>>
        )
        val def = updated.flatMap(
            SwitchAdapter(2, AccountActionHandler(this, 1)) as Function<Any?, SingleSource<Any?>>
        )

        val disposable = def.subscribe(
            SwitchAdapter(3, AccountActionHandler(this, 2)),
            SwitchAdapter(4, AccountActionHandler(this, 3))
        )
        (disposables as CompositeDisposable).add(disposable)
    }

}
