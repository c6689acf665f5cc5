/*
 * A dialog fragment that collects a table or check number to start an order at a location, in the
 * OTT or PAT mode given by its arguments. onCreate seeds the presenter's payment and location
 * subjects and binds its streams before subscribing to the result. initViews styles the inputs,
 * wires text, editor and click callbacks, and renders the payment mode, submit state and loading
 * state. submitOrder reads the seeded values and entered numbers back from the presenter to start
 * the order. newInstance builds the arguments onCreate expects.
 */
package app.checkout.flow

import android.os.Bundle
import animation.AnimationLog
import app.callbacks.StateReducer
import app.callbacks.SwitchFunction1
import app.camera.ui.CallbackAdapter
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import binding.BindingInflater
import app.ui.ScreenHost
import app.compat.getParcelableCompat
import app.util.bundle.getSerializableCompat
import app.util.extensions.hideKeyboard
import androidx.core.view.isVisible
import app.util.extensions.nullIfBlank
import app.util2.onTextChanged
import app.util.extensions.setOnEditorAction
import app.util.extensions.showKeyboard
import app.util2.subscribeObservable
import app.ext.subscribeWithError
import delegates.Callback
import com.elnono.tenants.tenantname.databinding.DialogStartOrderInputBinding
import com.elnono.tenants.tenantname.R
import com.dorvono.peppersdk.model.locations.Location
import io.reactivex.Observable
import app.util2.AppUtils.Companion.subscribeSingleWithError
import common.ValueHolder
import io.reactivex.internal.functions.Functions
import io.reactivex.subjects.MaybeSubject

class StartOrderInputDialog :
    InjectableBaseFragment<ViewContract, StartOrderPresenter, DialogStartOrderInputBinding>(),
    ViewContract {

    override val screenName = "StartOrderInputDialog"

    /** The tag the dialog is shown under (its screen name), open to the callers that show it. */
    public override fun getScreenTitle(): String = super.getScreenTitle()
    override val presenterOwner: ScreenHost
        get() = this
    override val inflateBinding: BindingInflater<DialogStartOrderInputBinding>
        get() = DialogStartOrderInputInflater.inflater

    /**
     * Completed in onDestroy, so anything waiting on resultSubject sees completion when the dialog
     * is destroyed.
     */
    val destroySignal = MaybeSubject.create<Any>()
    var firstStateChange: Boolean by Callback(true)

    /** The presenter that runs this screen's order start. */
    fun startPresenter(): StartOrderPresenter = presenter

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // If the location or mode is missing, the dialog dismisses itself at once and skips the
        // presenter setup and the result subscription.
        val location = requireArguments().getSerializableCompat("location", Location::class.java)
        val orderMode = requireArguments().getParcelableCompat("orderMode", LoyaltyProgramType::class.java)

        if (location == null || orderMode == null) {
            dismissAllowingStateLoss()
            return
        }

        // submitOrder later reads these subjects back with value, so they must be filled here.
        presenter.apply {
            paymentSubject.onNext(ValueHolder(orderMode))
            locationSubject.onNext(ValueHolder(location))
            bindStreams()
        }

        // Success goes to ViewUpdateAction case 1, and the subscription is released through
        // addDisposable.
        addDisposable(presenter.resultSubject.subscribeSingleWithError(ViewUpdateAction(this, 1), SwitchFunction1(6)))
    }

    override fun onDestroy() {
        destroySignal.onComplete()
        super.onDestroy()
    }

    override fun initViews() {
        binding.apply {
            this@StartOrderInputDialog.uiDecorator.apply {
                styleTitle(h1TableOrCheckNumber)
                styleInput(tableNumberEditText)
                styleInputLayout(tableNumberTextInput)
                styleInput(checkNumberEditText)
                styleInputLayout(checkNumberTextInput)
                stylePrimaryButton(continueButton)
                styleSecondaryButton(cancelButton)
            }

            // Each field reports edits through its own ViewUpdateAction case: 0 for the table
            // field and 3 for the check field.
            tableNumberEditText.onTextChanged(ViewUpdateAction(this@StartOrderInputDialog, 0))
            checkNumberEditText.onTextChanged(ViewUpdateAction(this@StartOrderInputDialog, 3))
            tableNumberEditText.setOnEditorAction(ContinueAction(this@StartOrderInputDialog, 0))
            checkNumberEditText.setOnEditorAction(ContinueAction(this@StartOrderInputDialog, 1))
            // Continue uses handler case 1. Cancel below uses case 0, the same listener that
            // showErrorDialog gives retryable errors.
            continueButton.setOnClickListener(ButtonClickHandler(this@StartOrderInputDialog, 1))
            // The secondary button closes the dialog without starting anything.
            cancelButton.setOnClickListener(ButtonClickHandler(this@StartOrderInputDialog, 0))

            presenter.paymentSubject
                .subscribeObservable(ViewUpdateAction(this@StartOrderInputDialog, 4))
                .apply { addDisposable(this) }

            addDisposable(presenter.canSubmit.distinctUntilChanged().subscribeObservable(ViewUpdateAction(this@StartOrderInputDialog, 5)))

            // combineLatest waits for both sources, so startWith emits (false, null) first and the
            // view renders before either source emits.
            Observable.combineLatest(
                presenter.isLoading.distinctUntilChanged().switchMap(CallbackAdapter(14, SwitchFunction1(7)) as io.reactivex.functions.Function<Boolean, io.reactivex.ObservableSource<Boolean>>),
                presenter.identifierType,
                CallbackAdapter(16, StateReducer(1))
            ).startWith(Pair(false, null)).subscribeObservable(ViewUpdateAction(this@StartOrderInputDialog, 2))
                .apply { addDisposable(this) }
        }
    }

    fun submitOrder() {
        // Nothing starts without a seeded location, but the keyboard is still hidden at the end.
        val location = presenter.locationSubject.value?.value
        if (location != null) {
            val id = location.id
            val title = location.title
            // nullIfBlank turns an empty or blank field into null.
            val tableNumber = presenter.tableNumberInput.value.nullIfBlank()
            val check = presenter.checkNumberInput.value.nullIfBlank()
            val mode = presenter.paymentSubject.value?.value

            when (mode) {
                null -> Unit

                // Order-to-table starts only with a table number, and the location id and title
                // must be non-null or !! throws.
                LoyaltyProgramType.OTT -> {
                    val locationId = id!!
                    val locationTitle = title!!
                    if (!tableNumber.isNullOrBlank()) {
                        presenter.onView(StartOrderAction(presenter, locationId, tableNumber, locationTitle, 0))
                    }
                }

                LoyaltyProgramType.PAT -> {
                    // Pay-at-table passes both numbers as they are, so either may be null.
                    presenter.startOrder(id!!, title!!, tableNumber, check)
                }
            }
        }

        binding.root.hideKeyboard(true)
    }

    /**
     * Where the presenter's result is handed on when the flow ends ([ViewUpdateAction] case 1):
     * [destroySignal], which the dialog's opener waits on.
     */
    val resultSubject
        get() = destroySignal

    /** Moves focus to the only visible number field, as [Companion.focusMissingField] does. */
    fun focusMissingField() = focusMissingField(this)

    companion object {
        @JvmField
        val stateFactory = AnimationLog(2)

        /** [stateFactory] under the name the dialog's Java callbacks read. */
        @JvmField
        val animationLog: AnimationLog = stateFactory

        // Moves focus to the only visible input once the form content is shown.
        @JvmStatic
        fun focusMissingField(fragment: StartOrderInputDialog) {
            val needsFocus = { f: StartOrderInputDialog ->
                f.isAdded && f.binding.contentLayout.isVisible
            }

            if (!needsFocus(fragment)) {
                return
            }

            val binding = fragment.binding
            // Focus moves only when exactly one of the two inputs is visible; with both or neither
            // visible, nothing changes.
            if (binding.tableNumberTextInput.isVisible && !binding.checkNumberTextInput.isVisible) {
                binding.tableNumberEditText.requestFocus()
                binding.tableNumberEditText.showKeyboard(true)
            } else if (binding.checkNumberTextInput.isVisible && !binding.tableNumberTextInput.isVisible) {
                binding.checkNumberEditText.requestFocus()
                binding.checkNumberEditText.showKeyboard(true)
            }
        }
    }

    fun showErrorText(message: String?) {
        // A null message falls back to the generic error string.
        showError(message ?: getString(R.string.error_generic_message))
    }

    fun showErrorDialog(message: String?, retryable: Boolean) {
        // Only retryable errors get a button-one listener, using the same handler case as the
        // cancel button.
        val listener = if (retryable) ButtonClickHandler(this, 0) else null

        val dialog = app.util.DialogFactory.createDialog(
            DialogType.DIALOG_REST_ERROR, null, null, message ?: getString(R.string.error_generic_message)
        ).apply {
            buttonOneListener = listener
        }

        // show throws IllegalStateException if the fragment manager has already saved its state;
        // the dialog is then not shown.
        try {
            dialog.show(childFragmentManager, "dialog")
        } catch (e: IllegalStateException) {
            // Ignored
        }
    }
}

/**
 * Builds the start-order dialog for [location] in [orderMode]; the dialog reads both back from its
 * arguments in onCreate. Callers reach it through [StartOrderInputDialog.stateFactory].
 */
fun AnimationLog.newInstance(location: Location, orderMode: LoyaltyProgramType): StartOrderInputDialog =
    StartOrderInputDialog().apply {
        // These keys must match the ones onCreate reads. The location is stored as Serializable
        // and the mode as Parcelable.
        arguments = Bundle().apply {
            putSerializable("location", location)
            putParcelable("orderMode", orderMode)
        }
    }
