package billmain

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.base.BasePresenter
import app.theme.ThemeTinter
import app.ui.BaseActivity
import app.ui.FragmentRefreshable
import app.ui.ScreenHost
import io.reactivex.disposables.CompositeDisposable

/**
 * Base of the bill activity: it names its binding, screen name and fragment container as
 * properties, sets its views up in [setupViews], and keeps the screen's subscriptions in
 * [compositeDisposable] until it is destroyed. [P] is the presenter type of the screen; the
 * activity itself is the view the presenter drives.
 */
abstract class BaseBillMainActivity<VB : ViewBinding, P : BasePresenter> : BaseActivity<VB>(), ScreenHost {

    /** The activity as its own screen type. */
    abstract val self: Any

    /** The name the screen is tracked under. */
    abstract val screenName: String

    abstract override val bindingInflater: (LayoutInflater) -> VB

    /** Id of the container that the bill's fragments are shown in. */
    abstract val layoutResourceId: Int

    /** The tenant settings ([configDataManager]), under the name the bill's prompts use. */
    val tenantConfig: app.analytics.TenantConfig get() = configDataManager

    /** Subscriptions of the screen, disposed with the activity. */
    val compositeDisposable = CompositeDisposable()

    /** The injected theme tinter, under the name the bill screen uses. */
    val themeTinter: ThemeTinter get() = uiDecorator

    /** Sets the views up once the binding is set and the presenter attached. */
    abstract fun setupViews()

    /** Called once the activity's graph is ready. */
    open fun onInitialized() {}

    /** Makes pull-to-refresh reload [refreshable]; none turns it off. */
    open fun setRefreshables(vararg refreshable: FragmentRefreshable) {}

    override fun getLayoutId(): Int = layoutResourceId

    override fun getScreenTitle(): String = screenName

    override fun createPresenter(): ScreenHost = this

    override fun initViews() {
        setupViews()
    }

    override fun onAfterInit() {
        super.onAfterInit()
        onInitialized()
    }

    override fun refreshViews(vararg viewModels: FragmentRefreshable?) {
        setRefreshables(*viewModels.filterNotNull().toTypedArray())
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }
}
