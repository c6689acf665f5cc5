/*
 * Handles taps on the add-secondary-credential dialog, with caseId choosing the action: 0 submits
 * the typed credential, 1 verifies the entered one-time code, 2 resubmits the stored credential
 * while the step is 0, and any other value dismisses the dialog. Every branch reads the view model
 * and binding from the owner fragment at tap time. The verify branch joins the API call, an
 * error-resume function, the retry policy and a reload of the current user into one Completable,
 * kept in the view model's disposables, while the loading subject decides whether a tap may start
 * it.
 */
package app.callbacks

import android.view.View
import app.api.UsersApi
import app.camera.ui.CallbackAdapter
import app.error.handling.ErrorHandler
import app.error.handling.ProgressCompleter
import app.error.handling.ProgressStarter
import app.locations2.OrderCallbacks
import binding.AddSecondaryCredentialBinding
import com.elnono.tenants.tenantname.R
import com.dorvono.peppersdk.model.users.VerifyAdditionalRequestBody
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.completable.CompletableDoFinally
import io.reactivex.internal.operators.completable.CompletableFromSingle
import io.reactivex.internal.operators.completable.CompletableResumeNext
import io.reactivex.schedulers.Schedulers
import rx.ConsumerWrapper

class ClickActionListener(
    val caseId: Int,
    val owner: AddSecondaryCredentialFragment,
) : View.OnClickListener {
    /**
     * The casts below throw ClassCastException if the owner's view model or binding is of another
     * type.
     */
    override fun onClick(view: View) {
        val fragment = owner
        when (caseId) {
            0 -> (fragment.viewModel as AddCredentialViewModel)
                .submitCredential(
                    (fragment.binding as AddSecondaryCredentialBinding).credentialInput.text.toString(),
                )
            1 -> {
                val viewModel = fragment.viewModel as AddCredentialViewModel
                val currentData =
                    (fragment.binding as AddSecondaryCredentialBinding).otpInput.getCurrentData()
                val loading = viewModel.loading
                // Only a loading value of true blocks the tap; false and no value yet both let it
                // through, so a second tap during a running verification does nothing.
                if (loading.getValue() != true) {
                    // An empty or whitespace-only code never reaches the network; an error event
                    // carrying the invalid_value text is dispatched instead.
                    if (currentData.isBlank()) {
                        val e: Throwable = IllegalArgumentException(
                            viewModel.resources.getString(R.string.invalid_value),
                        )
                        e.printStackTrace()
                        viewModel.dispatch(ErrorEvent(0, e, viewModel))
                    } else {
                        val userCredential = viewModel.userCredential
                        // Without a stored credential there is no id to verify against, so the tap
                        // is dropped silently.
                        if (userCredential != null) {
                            val credentialId = userCredential.getId()
                            val repository = viewModel.repository
                            val verifyAdditionalRequestBody =
                                VerifyAdditionalRequestBody(currentData)
                            val completable = (
                                    repository.pepperSdk
                                        .api(UsersApi::class.java) as UsersApi
                                    )
                                .verifyCredential(
                                    credentialId,
                                    verifyAdditionalRequestBody,
                                )
                            // The call is subscribed on the io scheduler, and its completion or
                            // error is delivered on the main thread.
                            val on: Completable =
                                completable
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                            val errorResume = OrderCallbacks<CompletableSource>(10)
                            // A failure of the call goes to errorResume, and the source it returns
                            // takes the failed call's place.
                            val completable2: Completable =
                                CompletableResumeNext(on, errorResume)
                            // The retry policy wraps the resume step, so each retry resubscribes
                            // to the whole call, scheduling included.
                            val completable3: Completable =
                                ErrorHandler
                                    .completableRetry(repository.retryConfig)
                                    .apply(completable2) as Completable
                            // Loading is switched on at subscription and off when the chain ends
                            val progressStarter = ProgressStarter(loading as BehaviorSubject<Any>, 1)
                            // Placed after the retry, this hook runs once per subscription, not
                            // once per retry.
                            val peek =
                                completable3
                                    .doOnSubscribe(ConsumerWrapper(21, progressStarter))
                            val progressCompleter = ProgressCompleter(loading as BehaviorSubject<Any>, 0)
                            // The user reload becomes a Completable that drops the returned user,
                            // and andThen starts it only after verification completes; a
                            // verification error skips it.
                            val single = repository.getCurrentUser(null)
                            val completableFromSingle =
                                CompletableFromSingle(single)
                            // doFinally clears loading on completion, error or disposal, once the
                            // user is reloaded after the code: until then the buttons stay blocked,
                            // so an accepted code isn't sent again.
                            val completable5: Completable =
                                CompletableDoFinally(peek.andThen(completableFromSingle), progressCompleter)

                            // Completion goes to subjectAction, and any error goes to
                            // resultHandler through the adapter.
                            val subjectAction = SubjectAction(viewModel, 0)
                            val resultHandler = ResultHandler(viewModel, 1)
                            // The subscription joins the view model's disposables, so clearing
                            // them cancels a verification in flight.
                            val disposable =
                                completable5.subscribe(
                                    subjectAction,
                                    CallbackAdapter(10, resultHandler),
                                )
                            (viewModel.disposables as CompositeDisposable).add(disposable)
                        }
                    }
                }
            }
            2 -> {
                val viewModel = fragment.viewModel as AddCredentialViewModel
                // The step may be unset; only a value of exactly 0 resubmits.
                val integer = viewModel.step.getValue()
                if (integer != null && integer == 0) {
                    val userCredential = viewModel.userCredential
                    val credential: String? = userCredential?.credential
                    // A null or blank stored credential makes this tap do nothing.
                    if (credential != null && !credential.isBlank()) {
                        viewModel.submitCredential(credential)
                    }
                }
            }
            else -> {
                // Dismissing with state loss avoids an exception once the fragment's state is
                // saved, but then the dismissal may not survive a restore.
                fragment.dismissAllowingStateLoss()
            }
        }
    }
}
