/*
 * Routes the user-details screen's clicks by the kind fixed at construction, so one class serves
 * each button. Kind 0 runs account deletion: it builds the delete request from the tenant's
 * deletion settings, shows and hides a loader around it, applies the error-retry wrapper and keeps
 * the subscription in the presenter's disposables. Other kinds go back, save, check the birth date
 * before saving, choose a credential action, open a birth date picker whose selection reaches
 * ValueHandler kind 3, or open the add-credential dialog. Any other kind falls to the
 * add-credential branch.
 */
package app.userdetails

import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsTracker
import app.api.UsersApi
import app.checkout.ActionHandler
import app.callbacks.AddSecondaryCredentialFragment
import app.callbacks.SwitchFunction0
import app.preferences2.ActionDispatcher
import app.locations2.OrderCallbacks
import app.network.HideLoaderAction
import app.error.handling.ErrorRetryTransformer
import app.network.ShowLoaderCallback
import app.pickers.SelectionListenerAdapter
import rx.ConsumerWrapper
import checkin.UiActionHandler
import app.util.ModuleUtils
import app.util2.AppUtils
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean

class ClickHandler(val target: UserDetailsFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val vm = target.presenter as UserDetailsViewModel
                val storage = vm.storage
                // A missing user id is logged as an empty string so the event is still sent.
                val userId = storage.getUserId() ?: ""
                AnalyticsTracker.logEvent("Account_Deletion_Confirmed", Pair("user_id", userId))
                // A logged-out user gets only the analytics event; no request is made.
                if (storage.isLoggedIn()) {
                    val configDataManager = vm.configDataManager
                    // Either flag is null when the tenant has no settings or no deletion settings,
                    // and it is passed to the request as null.
                    val hardDelete = configDataManager.getTenantSettings()
                        ?.userDeletionSettings?.hardDelete
                    val anonymise = configDataManager.getTenantSettings()
                        ?.userDeletionSettings?.anonymise
                    val loader = vm.loadingManager.createLoader(2131887268)
                    val sdkHelper = vm.sdkHelper
                    val accountId = sdkHelper.userPrefsStore.getUserId()
                    // The account id comes from the SDK's own store, not the screen's storage. The
                    // request runs on the io scheduler and its result is handled on the main
                    // thread.
                    val request = sdkHelper.apiFactory.create(UsersApi::class.java)
                        .deleteUser(accountId, hardDelete, anonymise)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(OrderCallbacks<io.reactivex.CompletableSource>(10))
                    // Shows the loader on subscribe and hides it again once the request ends
                    val loading = AtomicBoolean(false)
                    // The flag is shared by the show and hide steps; doFinally runs on completion,
                    // on error and on disposal, so the loader is not left on screen.
                    val tracked = request
                        .doOnSubscribe(ConsumerWrapper(20, ShowLoaderCallback(loading, loader, 0)))
                        .doFinally(HideLoaderAction(loading, loader, 0))
                    val completable =
                        ErrorRetryTransformer(sdkHelper.errorHandler, false).apply(tracked) as Completable
                    val disposable = AppUtils.subscribeSafely(
                        completable.doOnError(SwitchAdapter(6, UiActionHandler(19))),
                        SwitchFunction0(26, vm),
                        AccountActionHandler(vm, 4)
                    )
                    (vm.disposables as CompositeDisposable).add(disposable)
                }
            }
            1 -> target.navigator.goBack()
            2 -> (target.presenter as UserDetailsViewModel).saveChanges()
            3 -> {
                val vm = target.presenter as UserDetailsViewModel
                val currentUserDatesOfBirth = vm.userState.value?.birthdate
                val selectedUserDateOfBirth = vm.birthDateState.value
                // Saves at once when no date is picked or the picked date equals the stored one
                // (Date equality compares milliseconds); only a changed date takes the dispatch
                // path.
                if (selectedUserDateOfBirth == null || currentUserDatesOfBirth == selectedUserDateOfBirth) {
                    vm.saveChanges()
                } else {
                    vm.dispatch(ActionDispatcher(5, selectedUserDateOfBirth))
                }
            }
            4 -> {
                val vm = target.presenter as UserDetailsViewModel
                // When the two ids match, one action is dispatched; otherwise the action carries
                // the primary credential's provider type, or 0 when there is no user or no primary
                // credential.
                if (ModuleUtils.matches(vm.storage.getPrimaryUserId(), vm.storage.getUserId())) {
                    vm.dispatch(UiActionHandler(20))
                } else {
                    vm.dispatch(
                        ActionHandler(
                            vm.storage.getUser()?.credential?.type ?: 0,
                            2
                        )
                    )
                }
            }
            5 -> {
                val datePickerBuilder = MaterialDatePicker.Builder.datePicker()
                datePickerBuilder.setTitleText(2131886247)
                val constraintBuilder = CalendarConstraints.Builder()
                // Days after today by the UTC clock are rejected, so a birth date cannot be in the
                // future.
                constraintBuilder.setValidator(
                    DateValidatorPointBackward.before(MaterialDatePicker.todayInUtcMilliseconds())
                )
                // Also ends the calendar at the current moment, so no later months are offered.
                constraintBuilder.setEnd(Calendar.getInstance().timeInMillis)
                datePickerBuilder.setCalendarConstraints(constraintBuilder.build())

                val datePicker = datePickerBuilder.build()
                // The chosen selection, as UTC milliseconds, goes to ValueHandler kind 3, which
                // stores it as the birth date.
                datePicker.addOnPositiveButtonClickListener(SelectionListenerAdapter(1, ValueHandler(target, 3)))

                datePicker.show(target.parentFragmentManager, "DatePicker")
            }
            else -> {
                // When the tenant does not allow a second credential, the click does nothing.
                val canShow = target.configDataManager.canAddSecondaryCredential()
                if (canShow) {
                    val navigator = target.navigator
                    val userDataWrapped = Bundle(1).apply { putInt("mode", 0) }
                    val dialogFragment = AddSecondaryCredentialFragment()
                    dialogFragment.arguments = userDataWrapped

                    dialogFragment.show(
                        navigator.host.fragmentManager,
                        dialogFragment.dialogTag()
                    )
                    // Errors on the stream go to an empty consumer and are dropped; the
                    // subscription is kept in the fragment's disposables.
                    val disposable = dialogFragment.credentialAdded.subscribe(SwitchAdapter(0, target), Functions.emptyConsumer())
                    target.disposables.add(disposable)
                }
            }
        }
    }
}

/** Steps back one screen, as the system back button does. */
private fun app.navigation.Navigator.goBack() = navigateBack()

/** The user's primary credential (the one they sign in with), if the user has one. */
private val com.dorvono.peppersdk.model.users.User.credential: com.dorvono.peppersdk.model.users.UserCredential?
    get() = credentials?.firstOrNull { it.isPrimary }

/** The credential's provider type, the number the credential screens go by. */
private val com.dorvono.peppersdk.model.users.UserCredential.type: Int
    get() = providerType

/** The navigator's host: its activity's navigation manager, which holds the fragment manager. */
private val app.navigation.Navigator.host: app.navigation.NavigationManager
    get() = fragmentNavigator
