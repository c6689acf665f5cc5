package app.ui

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.theme.ThemeTinter
import app.ui.screen.ScreenServices

/**
 * Base of the simple screens that describe themselves through functions: the binding factory
 * ([getScreenType]), the app-bar title ([getTitle]) and the view contract ([getListener]). The
 * binding is inflated in onCreateView, [bindViews] fills it once the view exists, and it is
 * released with the view.
 */
abstract class ListenerScreenFragment<VB : ViewBinding> : Fragment() {

    /** Name of the screen for analytics and fragment transactions. */
    open val screenTag: String? get() = null

    abstract fun getTitle(): String

    abstract fun getScreenType(): (LayoutInflater, ViewGroup?, Boolean) -> VB

    abstract fun getListener(): ScreenHost

    /** Fills the freshly inflated [binding]: texts, tints and listeners. */
    open fun bindViews() {}

    private var bindingOrNull: VB? = null

    /** The screen's views; only between onCreateView and onDestroyView. */
    val binding: VB
        get() = bindingOrNull ?: throw IllegalStateException("${javaClass.simpleName} has no view")

    private val services by lazy { ScreenServices(this) }

    /** The app's theme tinter, which colours the screen's views. */
    fun styler(): ThemeTinter = services.themeTinter

    fun string(@StringRes id: Int): String = getString(id)

    fun appResources(): Resources = resources

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val created = getScreenType().invoke(inflater, container, false)
        bindingOrNull = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    /**
     * The toolbar reads [getTitle] whenever the screen comes back, as the other screens' do; a screen
     * shown inside another leaves the toolbar to that one.
     */
    override fun onResume() {
        super.onResume()
        if (parentFragment == null) (activity as? BaseActivity<*>)?.setScreenTitle(getTitle())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bindingOrNull = null
    }
}
