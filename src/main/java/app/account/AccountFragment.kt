/*
 * Shows the account hub: an avatar, a list of section rows, a logout button and an action button,
 * all tinted by the theme tinter. onAttach injects the view model and the avatar manager once.
 * onScreenReady then wires the views and sets the sections adapter before it starts
 * AccountStateCollector, which fills that adapter once the view model's start-up jobs finish.
 * Avatar taps go to the avatar manager, and every result it emits reloads the image.
 */
package app.account

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.ui.ScreenHost
import app.util2.dpToPx
import insets.applyBottomInsets
import app.extensions.isTabletWidth
import binding.AccountFragmentBinding
import checkin.AvatarPhotoManager
import kotlinx.coroutines.launch

class AccountFragment : BaseBindingFragment<AccountFragment, AccountViewModel, AccountFragmentBinding>(),
    ScreenHost {

    lateinit var avatarManager: AvatarPhotoManager

    /** The base screen's fields, the presenter and the avatar manager, from the fragment component. */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // avatarManager is lateinit, so any use of it before this block has run throws.
        injectOnce {
            presenter = it.provider20.get() as AccountViewModel
            avatarManager = it.activityComponent.avatarPhotoManager.get()
        }
    }

    override fun screenHost(): ScreenHost = this
    override fun screenTitle(): String = titleLazy.value
    override fun screenTag(): String = TAG
    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> AccountFragmentBinding =
        AccountFragmentBinding::inflate

    /**
     * Lazy because the lookup needs the context, which exists only after attach; the first
     * screenTitle call does the lookup and later calls reuse its value.
     */
    private val titleLazy = lazy { translation.getTranslation("kr.account.screenTitle") }
    private val sectionsAdapterLazy = lazy {
        AccountSectionAdapter(themeTinter) { section -> navigation.openAccountSection(section) }
    }

    override fun onScreenReady() {
        binding.run {
            root.applyBottomInsets()

            // Set button width
            if (requireContext().isTabletWidth()) {
                // Tablet-width screens get a fixed 300dp action button; on other screens the
                // layout's own width is left unchanged.
                actionButton.updateLayoutParams<ViewGroup.LayoutParams> {
                    val context = requireContext()
                    width = if (context.isTabletWidth()) dpToPx(300f, context.resources).toInt() else ViewGroup.LayoutParams.MATCH_PARENT
                }
            }

            themeTinter.applyGroupBackground(contentContainer)
            themeTinter.applyAppBarTint(appBar)
            themeTinter.applyTextViewTint(footerText)
            themeTinter.applyPrimaryTextTint(primaryButton)
            themeTinter.applyButtonTint(actionButton)

            sectionsList.adapter = sectionsAdapterLazy.value
            primaryButton.setOnClickListener { viewModel.onLogoutClick() }

            avatarImage.setOnClickListener { avatarManager.pickAvatar(this@AccountFragment) }
            avatarManager.loadAvatar(avatarImage)

            // Observed with the view's lifecycle owner, so the observer goes away with the view;
            // the emitted value is ignored, and the manager reloads the image itself.
            avatarManager.resultFlow.asLiveData().observe(viewLifecycleOwner) {
                avatarManager.loadAvatar(avatarImage)
            }
        }

        // This must run after the adapter is set above, because the collection casts
        // sectionsList.adapter to AccountSectionAdapter. It runs in the fragment's scope, not the
        // view's.
        lifecycleScope.launch { AccountStateCollector(this@AccountFragment).collect() }
    }

    /** The hosting activity's navigation, under the name the section rows open screens with. */
    private val navigation get() = navigator

    /** Texts looked up by translation key (see [KeyedTexts]). */
    private val translation by lazy { KeyedTexts(requireContext()) }

    private companion object {

        private const val TAG = "fragAccount"
    }
}
