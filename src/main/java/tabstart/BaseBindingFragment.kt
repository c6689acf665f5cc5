package tabstart

import android.view.LayoutInflater
import androidx.annotation.StringRes
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BasePresenter
import app.theme.ThemeTinter
import app.ui.BaseDialog
import app.ui.screen.InjectedScreenFragment

/**
 * Base of the tab-start screens: a presenter screen that names its binding factory as
 * [screenType] and its view contract as [listener], and takes its presenter from its fragment
 * component ([presenterOf]).
 */
abstract class BaseBindingFragment<V, P : BasePresenter, VB : ViewBinding> : InjectedScreenFragment<V, P, VB>() {

    /** Inflates the screen's binding. */
    abstract val screenType: (LayoutInflater, ViewGroup?, Boolean) -> VB

    override val screenConfig: ((LayoutInflater, ViewGroup?, Boolean) -> VB)? get() = screenType

    /** The view contract handed to the presenter; the screen itself when none is named. */
    open val listener: Any? get() = null

    override val viewContract: Any? get() = listener ?: super.viewContract

    /** Tints the option cards and gives their texts the palette colours. */
    val linearLoadingManager: ThemeTinter get() = uiDecorator

    /** Shows [dialog] over this screen, or once the screen can show it again. */
    fun showDialog(dialog: BaseDialog<*>) = showDialogSafely(dialog)

    /** Shows [messageRes] briefly at the bottom of the screen. */
    fun showMessage(@StringRes messageRes: Int) = showSnackBar(messageRes)
}
