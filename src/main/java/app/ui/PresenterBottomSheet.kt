package app.ui

import android.content.Context
import android.content.Intent
import app.navigation.Navigator
import app.request.ActivityResultEvent
import app.request.PermissionResult
import androidx.viewbinding.ViewBinding
import javax.inject.Inject
import app.base.BasePresenter

abstract class PresenterBottomSheet<V : ScreenHost, T : BasePresenter, VB : ViewBinding> :
    BaseBottomSheet<VB>() {
    @Inject
    lateinit var navigationCallback: Navigator

    @Inject
    lateinit var presenter: T

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attached in onAttach, before onCreateView, so the presenter already has its view while
        // views are initialised.
        presenter.attachView(createPresenter())
    }

    private var sheetInjected = false

    /**
     * For a sheet that is its own Hilt base: before its first attach, fills the sheet's injected
     * fields from the fragment component its activity builds, and takes the presenter [presenterOf] names.
     */
    protected fun injectSheet(presenterOf: (app.di.FragmentComponent) -> T) {
        if (sheetInjected) return
        sheetInjected = true
        val component = dagger.hilt.android.internal.managers.FragmentComponentManager(this).generatedComponent() as app.di.FragmentComponent
        uiDecorator = component.appComponent.uiRenderer.get()
        eventBus = component.appComponent.eventBus.get()
        resourceManager = component.appComponent.resourceManager.get()
        configDataManager = component.appComponent.configDataManager.get()
        if (component.activityComponent.servesNavigator) navigationCallback = component.activityComponent.navigatorProvider.get()
        presenter = presenterOf(component)
    }

    @Suppress("UNCHECKED_CAST")
    protected open fun createPresenter(): V = (presenterOwner ?: self2 ?: getScreenHost() ?: this) as V

    /** The view contract, for sheets that name it as a property. */
    open val presenterOwner: Any? get() = null

    open val self2: Any? get() = null

    open fun getScreenHost(): Any? = null

    /** The presenter, for sheets whose presenter is a view model. */
    val viewModel: T get() = presenter

    /**
     * Final so subclasses cannot skip detaching the presenter before the view goes away.
     */
    final override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    final override fun onDetach() {
        super.onDetach()
        // After detach the presenter holds a null view until the next onAttach.
        presenter.attachView(null)
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded on eventBus, matching BaseActivity.
        eventBus.post(ActivityResultEvent(requestCode, resultCode, data))
    }

    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        eventBus.post(PermissionResult(permissions, grantResults))
    }
}
