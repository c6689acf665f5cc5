/*
 * Builds the Google sign-up form and links its views to the view model's state flows. The name
 * field, consent switch and date picker write into those flows, and collectors update the views
 * and the sign-up button from them. Tapping sign-up runs SignUpValidationObserver, which checks
 * validity and sends the details. The back-press callback is registered in onCreate, and the up
 * arrow is hidden from onStart until onStop.
 */
package app.signup.google

import android.app.DatePickerDialog
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.elnono.tenants.tenantname.R
import databinding.GoogleSignInBinding
import kotlinx.coroutines.launch
import app.ui.lambdas.BackPressCallback
import app.ui.BaseActivity
import app.ui.ScreenHost
import app.placeholder.Placeholder
import insets.applyBottomInsets
import app.error.handling.ImageRequests.getConstrainedBounds
import app.extensions.getScreenBounds
import app.extensions.isTabletWidth
import views.isVisible
import app.util2.onTextChanged
import java.text.DateFormat
import java.util.Calendar

class GoogleSignInDialog : LoadingAction<GoogleSignInDialog, GoogleSignInViewModel, GoogleSignInBinding>(),
    ScreenHost {

    private val screenTag = "GoogleSignInDialog"
    @get:JvmName("titleText")
    private val title by lazy { getString(R.string.google_sign_in_title) }
    private val self: ScreenHost = this

    /**
     * Registered in onCreate with this fragment as its lifecycle owner, so it goes away when the
     * fragment is destroyed.
     */
    private val backPressedCallback = BackPressCallback(3, this)

    override fun setupViews(): Unit = with(binding) {
        root.applyBottomInsets()

        // On tablets, apply additional horizontal padding
        if (requireContext().isTabletWidth()) {
            val screenWidth = requireContext().getScreenBounds().width()
            val constrainedWidth = requireContext().getConstrainedBounds().width()
            // Centres the content on wide screens, e.g. a 1600 px screen with a 1000 px
            // constrained width gives 300 px on each side; integer division drops an odd pixel.
            val additionalPadding = (screenWidth - constrainedWidth) / 2
            binding.root.apply {
                // Top and bottom padding are kept as they are, so only the sides change.
                setPadding(additionalPadding, paddingTop, additionalPadding, paddingBottom)
            }
        }

        themeTinter().applyBackgroundTint(birthdateCard, true)

        with(birthdateArea) {
            themeTinter().applyTextViewTint(tvTitle)
            themeTinter().applySecondaryTextTint(tvSubtitle)
            themeTinter().applyTextInputTint(tilBirthdate)
            themeTinter().applyEditTextTint(etBirthdate)
        }
        themeTinter().applyBackgroundTint(nameCard, true)
        themeTinter().applyTextViewTint(tvNameTitle)
        themeTinter().applyTextInputTint(tilName)
        themeTinter().applyEditTextTint(etName)
        themeTinter().applyBackgroundTint(consentCard, true)
        with(consentArea) {
            themeTinter().applySecondaryTextTint(tvTitle)
            themeTinter().applySecondaryTextTint(tvConsent)
            themeTinter().applySwitchTint(switchConsent)
        }
        themeTinter().applyButtonTint(btSignUp)

        // Starts hidden; the socialLoginEnabled collector below shows it when that flow emits
        // true.
        consentArea.switchSecondary isVisible false
        consentArea.tvConsent.text =
            getString(
                R.string.label_sign_up_title,
                Placeholder("applicationName", configDataManager.appName().toString())
            )
        consentArea.tvTitle isVisible false

        etName.onTextChanged { viewModel.nameFlow.value = it.toString() }

        // Hidden when PAT is off; SignUpValidationObserver also ANDs consent with isPatEnabled, so
        // a switch left on while hidden never counts.
        consentArea.switchConsent isVisible configDataManager.isPatEnabled()
        consentArea.switchConsent.setOnCheckedChangeListener { _, isChecked ->
            viewModel.consentFlow.value = isChecked
        }

        birthdateArea.etBirthdate.setOnClickListener {
            // A new Calendar on each tap means the picker always opens on today, not on the date
            // picked before; set keeps the current time of day.
            val calendar = Calendar.getInstance()
            DatePickerDialog(
                requireContext(),
                { _, year, month, day ->
                    calendar.set(year, month, day)
                    // This one write updates the text field through the birthDateFlow collector
                    // and recomputes validationFlow.
                    viewModel.birthDateFlow.value = calendar.time
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }
        btSignUp.setOnClickListener {
            // Uses the fragment's lifecycleScope; observe returns without sending anything while
            // validationFlow's first value is false.
            lifecycleScope.launch {
                SignUpValidationObserver(viewModel).observe()
            }
        }
        btDismiss.setOnClickListener {
            // Goes through the dispatcher, so backPressedCallback handles dismissal the same way
            // as the system back button.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // The viewLifecycleOwner scopes stop these collectors when the view is destroyed, so they
        // are started again each time setupViews runs.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.validationFlow.collect { btSignUp.isEnabled = it }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.socialLoginEnabled.collect { consentArea.switchSecondary isVisible it }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // A null date sets null text, which clears the field; the format follows the device's
            // default locale.
            viewModel.birthDateFlow.collect { date ->
                birthdateArea.etBirthdate.setText(date?.let { DateFormat.getDateInstance().format(it) })
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Moves focus to the root view once the dialog is resumed.
            GoogleSignInLifecycleCollector(this@GoogleSignInDialog).collect(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**
     * onStop turns the up arrow back on, whatever its state was before onStart.
     */
    override fun onStart() {
        super.onStart()
        (activity as BaseActivity<*>?)?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    override fun onStop() {
        super.onStop()
        (activity as BaseActivity<*>?)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /** GoogleSignInViewModel is the fragment component's provider 0. */
    override fun presenterProvider(component: app.di.FragmentComponent): dagger.internal.Provider<*> = component.provider0

    override fun createBindingInflater() = GoogleSignInBinding::inflate

    override fun getScreenTag(): String = screenTag

    override fun getTitle(): String = title

    /**
     * Returns this same instance, typed as ScreenHost.
     */
    override fun getDialogInstance(): ScreenHost = self
}
