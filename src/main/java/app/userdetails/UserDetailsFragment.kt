/*
 * Builds the account details form: onAttach injects the view model, initViews tints and wires the
 * fields, and then starts one collector per view-model flow that runs for the life of the view.
 * Text changes and clicks go out through UserDetailsCallback and UserDetailsClickListener, each
 * built with this fragment and a kind number. Flow values come back through
 * UserDetailsStateCollector, also chosen by a kind number, which writes them into the binding. The
 * save button starts disabled and is enabled only through the combined validity and change flows.
 * onResume calls refresh on the view model every time the screen resumes.
 */
package app.userdetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.drawable.CoordinatorLayoutLayoutObservable
import app.drawable.TextInputFilter
import app.ui.BaseFragment
import app.ui.ScreenHost
import app.util2.AppUtils
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.databinding.FragmentUserDetailsBinding
import app.navigation.Navigator
import insets.applyBottomInsets
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class UserDetailsFragment : BaseFragment<UserDetailsFragment, UserDetailsViewModel, FragmentUserDetailsBinding>(),
    ScreenHost {
    /**
     * Lets the screenHost getter return this fragment as its own ScreenHost.
     */
    val self: UserDetailsFragment = this
    override val screenTag: String = "fragUserDetails"
    /**
     * The string is read on first access, so resourceManager is only used once a title is needed
     * and not while the fragment is being constructed.
     */
    val lazyTitle: Lazy<String> = lazy { resourceManager.getString(R.string.screen_title_account) }

    /** The base screen's fields and the presenter, from the fragment component. */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // The provider's result is cast, so if the component supplies another type, injection
        // fails here with a ClassCastException.
        injectOnce { presenter = it.provider44.get() as UserDetailsViewModel }
    }

    /**
     * The base class calls this factory with the generated binding's inflate signature: the
     * inflater, the optional parent and the attach flag.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentUserDetailsBinding
        get() = FragmentUserDetailsBinding::inflate

    override val screenName: String
        get() = screenTag

    /**
     * Unlike screenName, this tag is the title string from resources, not the fixed screenTag.
     */
    override val fragmentTag: String
        get() = lazyTitle.value

    /** The same title, under the name that the title bar reads (the tag is no title there). */
    override val title: String
        get() = lazyTitle.value

    override val screenHost: ScreenHost
        get() = self

    override fun initViews() {
        with(binding) {
            // The button stays off until the kind 0 collector below receives true.
            saveButton.setEnabled(false)
            uiDecorator.applyTextInputTint(firstNameLayout)
            uiDecorator.applyEditTextTint(firstNameEt)
            uiDecorator.applyTextInputTint(lastNameLayout)
            uiDecorator.applyEditTextTint(lastNameEt)
            uiDecorator.applyTextInputTint(emailLayout)
            uiDecorator.applyEditTextTint(birthDateEt)
            uiDecorator.applyTextInputTint(externalMemberNumberEtLay)
            uiDecorator.applyEditTextTint(externalMemberNumberEt)
            uiDecorator.applyButtonTint(saveButton)
            uiDecorator.applyPrimaryTextTint(clickableText)
            uiDecorator.applyButtonTint(addSecondaryCredentialBtn)

            // Using += builds a new array with the existing filters plus this one, so filters set
            // in the layout stay in force.
            firstNameEt.filters += TextInputFilter()
            // Kind 0 handles the first name and kind 1 the last name. A new callback is built for
            // each change, and null text reaches it as an empty string.
            AppUtils.onTextChanged(firstNameEt) { text -> UserDetailsCallback(this@UserDetailsFragment, 0).invoke(text?.toString().orEmpty()) }

            lastNameEt.filters += TextInputFilter()
            AppUtils.onTextChanged(lastNameEt) { text -> UserDetailsCallback(this@UserDetailsFragment, 1).invoke(text?.toString().orEmpty()) }

            // Click kinds 3 to 6 are a separate range from the callback kinds, and each control
            // gets its own listener built with this fragment.
            saveButton.setOnClickListener(UserDetailsClickListener(this@UserDetailsFragment, 3))
            clickableText.setOnClickListener(UserDetailsClickListener(this@UserDetailsFragment, 4))
            birthDateEt.setOnClickListener(UserDetailsClickListener(this@UserDetailsFragment, 5))
            addSecondaryCredentialBtn.setOnClickListener(UserDetailsClickListener(this@UserDetailsFragment, 6))

            // A resource flag can switch this field off
            if (resourceManager.getString(2131886247).equals("DISABLE")) {
                // This branch only hides the field, and nothing in this method shows it again. The
                // match is exact and case-sensitive.
                AppUtils.setVisible(emailLayout, false)
            }
            // Kind numbers must match the branches in UserDetailsStateCollector; kind 5 below
            // falls to its else branch. repeatOnLifecycle(CREATED) on the view lifecycle keeps each
            // collector running until this view is destroyed; a new view starts its own collectors.
            lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    (presenter as UserDetailsViewModel).user
                        .collect(UserDetailsStateCollector(this@UserDetailsFragment, 3))
                }
            }
            lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    (presenter as UserDetailsViewModel).birthDate
                        .collect(UserDetailsStateCollector(this@UserDetailsFragment, 4))
                }
            }
            lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    (presenter as UserDetailsViewModel).emailLayoutEnabled
                        .collect(UserDetailsStateCollector(this@UserDetailsFragment, 5))
                }
            }
            // The field shows the user's address, which also turns it off (above)
            lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    (presenter as UserDetailsViewModel).emailFlow
                        .collect { emailLayout.editText?.setText(it as String?) }
                }
            }
            // The save button follows both form flows together
            lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // combine emits once both flows have a value and again whenever either one
                    // changes. For example, valid true and changed false gives false, so the
                    // button stays disabled.
                    combine(
                        (presenter as UserDetailsViewModel).formValid,
                        (presenter as UserDetailsViewModel).formState
                    ) { isValid, isChanged -> isValid && isChanged }
                        .collect(UserDetailsStateCollector(this@UserDetailsFragment, 0))
                }
            }
            lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    (presenter as UserDetailsViewModel).secondaryCredentialVisible
                        .collect(UserDetailsStateCollector(this@UserDetailsFragment, 1))
                }
            }
            lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    (presenter as UserDetailsViewModel).hasSecondaryCredential
                        .collect(UserDetailsStateCollector(this@UserDetailsFragment, 2))
                }
            }

            root.applyBottomInsets()
            // Consecutive equal layout emissions are dropped, so the kind 2 callback runs only
            // when the value actually differs.
            val changed = CoordinatorLayoutLayoutObservable(
                binding.root,
                1
            ).distinctUntilChanged(Functions.identity())
            val callback = UserDetailsCallback(this@UserDetailsFragment, 2)
            // CallbackConsumer with 1 passes each value on to the kind 2 callback. Errors go to
            // the empty consumer, so a failing stream simply stops without any report.
            val disposable: Disposable = AppUtils.subscribeWith(
                changed,
                CallbackConsumer(1, callback),
                Functions.emptyConsumer()
            )
            // Kept with the screen's other subscriptions in disposables instead of being disposed
            // here.
            disposables.add(disposable)
        }
    }

    /** The activity's navigator, under the name the click handlers use. */
    val navigator: Navigator get() = navigationCallback

    /** Shows [message] in the error dialog. */
    fun showDialog(message: String) = showError(message)

    /** Lets the user edit the form again once a save has finished. */
    fun enableFields() {
        // Only these three fields are re-enabled. The member number field stays read-only because
        // its key listener is cleared by the kind 3 collector.
        with(binding) {
            firstNameEt.isEnabled = true
            lastNameEt.isEnabled = true
            birthDateEt.isEnabled = true
        }
    }

    override fun onResume() {
        // This runs on the first resume too, not only when the user returns to the screen.
        super.onResume()
        (presenter as UserDetailsViewModel).refresh()
    }
}
