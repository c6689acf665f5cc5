package app.consent

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.di.FragmentComponent
import app.ui.BaseFragment
import binding.FragmentShareDataConsentBinding
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Asks a user who has not agreed to share their data to agree before going on; the home screen
 * shows it on an empty back stack. Agreeing stores the choice and opens the main screen again.
 */
class ShareDataConsentFragment :
    BaseFragment<ShareDataConsentFragment, ShareDataConsentPresenter, FragmentShareDataConsentBinding>(),
    GeneratedComponentManager<Any> {

    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()
    private var injected = false

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentShareDataConsentBinding
        get() = FragmentShareDataConsentBinding::inflate

    override val viewContract: Any? get() = this

    override val screenTag: String? get() = TAG

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject()
    }

    /** Fills the injected fields once, from this fragment's component and the app's singletons. */
    private fun inject() {
        if (injected) return
        injected = true
        val fragmentComponent = generatedComponent() as FragmentComponent
        val appComponent = fragmentComponent.appComponent
        uiDecorator = appComponent.uiRenderer.get() as app.theme.ThemeTinter
        eventBus = appComponent.eventBus.get() as com.squareup.otto.Bus
        storageHelper = appComponent.storageHelper.get() as app.checkout.UserPrefsStore
        resourceManager = appComponent.resourceManager.get() as app.analytics.ResourceManager
        configDataManager = appComponent.configDataManager.get() as app.analytics.TenantConfig
        navigationCallback = fragmentComponent.activityComponent.navigator.get() as app.navigation.Navigator
        presenter = ShareDataConsentPresenter(appComponent.sdkHelper.get() as app.checkout.PepperRepository)
    }

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) componentManager = FragmentComponentManager(this)
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun initViews() {
        uiDecorator.applyButtonTint(binding.agreeButton)
        binding.agreeButton.setOnClickListener { presenter.agree() }
    }

    /** The agreement is stored: the screen replaced the home screen, so the main screen opens again in place of this one. */
    fun onAgreed() {
        navigationCallback.openMain(null)
        requireActivity().finish()
    }

    companion object {
        const val TAG = "ShareDataConsentFragment"
    }
}
