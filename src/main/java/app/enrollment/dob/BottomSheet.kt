package app.enrollment.dob

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.base.BasePresenter
import app.ui.BaseBottomSheet
import binding.BindingInflater
import binding.ButtonBarBinding
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Bottom sheet for entering the date of birth. While its view is started it follows the view
 * model's date and the result of validating it (see [startedLifecycleCollector] and
 * [startedLifecycleEventCollector]).
 */
class BottomSheet : BaseBottomSheet<ButtonBarBinding>() {

    @Inject
    lateinit var viewModel: BasePresenter

    val dialogTag: String = "DobBottomSheet"

    /** The Hilt fragment component this sheet's injected fields come from. */
    private val componentManager by lazy { dagger.hilt.android.internal.managers.FragmentComponentManager(this) }
    private var injected = false

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        inject()
    }

    /**
     * Fills the injected fields once, as Hilt's generated injector would: the base sheet's
     * collaborators and the date-of-birth step's view model.
     */
    private fun inject() {
        if (injected) return
        injected = true
        val fragmentComponent = componentManager.generatedComponent() as app.di.FragmentComponent
        val appComponent = fragmentComponent.appComponent
        uiDecorator = appComponent.uiRenderer.get()
        eventBus = appComponent.eventBus.get()
        resourceManager = appComponent.resourceManager.get()
        configDataManager = appComponent.configDataManager.get()
        viewModel = fragmentComponent.provider24.get() as BasePresenter
    }

    override fun createBindingInflater(): BindingInflater<ButtonBarBinding> = INFLATER

    override fun getScreenTitle(): String = dialogTag

    override fun initViews() {
        uiDecorator.applyPrimaryButtonTint(binding.primaryButton)
        viewLifecycleOwner.lifecycleScope.launch { startedLifecycleCollector() }
        viewLifecycleOwner.lifecycleScope.launch { startedLifecycleEventCollector() }
        // the summary card is the sheet's date field: its title and the date picked, without the basket's count, price and "View order"
        binding.filterSummary.run { listOf(icon, minus, countTicker, plus, label, priceTicker).forEach { it.visibility = android.view.View.GONE } }
        binding.filterSummary.titleText.setText(com.elnono.tenants.tenantname.R.string.date_of_birth)
        binding.filterSummary.root.setOnClickListener { pickDate() }
        binding.primaryButton.setText(com.elnono.tenants.tenantname.R.string.dob_submit)
        binding.primaryButton.setOnClickListener { submit() }
    }

    /**
     * Opens the date picker on the date chosen so far (today when none); the picked day becomes
     * the sheet's date ([app.checkout.flow.DispatchFunction] case 8).
     */
    private fun pickDate() {
        val calendar = java.util.Calendar.getInstance()
        (viewModel as SignUpViewModel).dateState.value?.let { calendar.time = it }
        android.app.DatePickerDialog(
            requireContext(),
            { _, year, month, day ->
                calendar.set(year, month, day)
                app.checkout.flow.DispatchFunction(8, this).invoke(calendar.timeInMillis)
            },
            calendar.get(java.util.Calendar.YEAR),
            calendar.get(java.util.Calendar.MONTH),
            calendar.get(java.util.Calendar.DAY_OF_MONTH),
        ).show()
    }

    /**
     * Sends the date to the sign-up that asked for it (its date step comes before the account is
     * made), which then registers the account with it; the sheet closes.
     */
    private fun submit() {
        val date = (viewModel as SignUpViewModel).dateState.value ?: return
        val signUp = (activity as? app.ui.BaseActivity<*>)?.presenter as? auth.signup.state.SignUpViewModel2 ?: return
        signUp.submitDateOfBirth(date)
        dismiss()
    }

    private companion object {
        val INFLATER = object : BindingInflater<ButtonBarBinding> {
            override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
                DobBindingInflater(inflater, parent, attach)
        }
    }
}
