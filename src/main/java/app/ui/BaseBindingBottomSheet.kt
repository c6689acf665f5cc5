package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import binding.BindingInflater

/**
 * Base of the bottom sheets that only bind a view, the sheet counterpart of
 * [BaseBindingDialogFragment]: the sheet names its binding inflater, its tag and its setup step,
 * and this class hands them to [BaseBottomSheet].
 *
 * @param VB view binding type of the sheet.
 */
abstract class BaseBindingBottomSheet<VB : ViewBinding> : BaseBottomSheet<VB>() {

    /** Binding inflater of the sheet. */
    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    /** Tag under which the sheet is tracked as a screen. */
    open val dialogTag: String? get() = null

    /** View setup, run once the view is created. */
    open fun setupViews() {}

    final override fun createBindingInflater(): BindingInflater<VB> {
        val inflater = bindingInflater
        @Suppress("UNCHECKED_CAST")
        return inflater as? BindingInflater<VB> ?: object : BindingInflater<VB> {
            override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): VB =
                inflater(layoutInflater, parent, attach)
        }
    }

    final override fun initViews() {
        setupViews()
    }

    override fun getScreenTitle(): String = dialogTag ?: super.getScreenTitle()
}
