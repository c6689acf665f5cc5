/*
 * Base dialog that ties a presenter, an Otto event bus and a view binding to the dialog lifecycle.
 * onAttach hands the presenter its view contract, and onCreateView inflates the binding, either as
 * the bare root or wrapped in a tinted card. onResume registers on the bus, tracks the screen and
 * sizes the window, and onPause unregisters. onDestroyView destroys the presenter and drops the
 * binding, and onDetach detaches the view. All injected lateinit fields must be set before
 * onAttach.
 */
package app.ui

import app.base.BasePresenter
import app.analytics.AnalyticsTracker
import app.analytics.ResourceManager
import app.awards.redeem.PhysicalStampAwardDialog
import androidx.viewbinding.ViewBinding
import app.util2.dpToPx
import app.navigation.Navigator
import app.request.ActivityResultEvent
import com.squareup.otto.Bus
import app.request.PermissionResult
import app.theme.ThemeTinter
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.google.android.material.card.MaterialCardView
import io.reactivex.disposables.CompositeDisposable

/**
 * Base class for dialogs built on DialogFragment, with a presenter and a view binding.
 */
abstract class BaseDialogFragment<V : ScreenHost, T : BasePresenter, VB : ViewBinding> :
    DialogFragment() {

    lateinit var navigationCallback: Navigator

    lateinit var uiDecorator: ThemeTinter

    lateinit var eventBus: Bus
        protected set

    lateinit var resourceManager: ResourceManager
        protected set

    /**
     * Must be assigned before onAttach, because attachView reads it there.
     */
    lateinit var presenter: T
        protected set

    /**
     * Set in onCreateView and cleared in onDestroyView, so it holds a binding only while the view
     * exists.
     */
    private var bindingOrNull: VB? = null
    val disposables = CompositeDisposable()

    /**
     * onResume takes this value straight as a pixel count, so each side loses 16 px.
     */
    val horizontalMargin = lazy { 16f }

    abstract fun initViews()

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    abstract val screenName: String?

    /**
     * Height in PX of the Dialog, used when [wrapsContent] is false.
     * See also [BaseDialogFragment.wrapsContent], [BaseDialogFragment.isBottomSheet].
     */
    open val defaultHeight: Int get() = 300

    /** If true, the Dialog height should match content. Will use [getDefaultHeight] otherwise. */
    open fun wrapsContent(): Boolean {
        // Only PhysicalStampAwardDialog returns false, so only it gets the fixed defaultHeight of
        // 300 px.
        return this !is PhysicalStampAwardDialog
    }

    /** If true, the binding root is used directly instead of being wrapped in a card. */
    open fun isBottomSheet(): Boolean {
        return this is PhysicalStampAwardDialog
    }

    // View contract attached to the presenter
    abstract val viewInterface: ScreenHost

    @Suppress("UNCHECKED_CAST")
    val binding: VB get() {
        // Valid only between onCreateView and onDestroyView.
        return bindingOrNull as VB
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are reposted on the bus, so only subscribers registered at that moment receive
        // them; this fragment itself is registered only while resumed.
        eventBus.post(ActivityResultEvent(requestCode, resultCode, data))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        presenter.attachView(viewInterface)
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dialog = getDialog()
        if (dialog != null) {
            val window = dialog.getWindow()
            if (window != null) {
                // Android requires requestFeature to run before the window content is added, so it
                // comes first here. The transparent background lets the card's own shape show.
                window.requestFeature(Window.FEATURE_NO_TITLE)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            dialog.setCanceledOnTouchOutside(true)
        }
        val view: View?
        if (isBottomSheet()) {
            // On the bottom-sheet path the root is returned unwrapped, with its own background
            // kept.
            bindingOrNull = bindingInflater.invoke(inflater, container, false)
            view = bindingOrNull?.root
        } else {
            // Wrap the content view inside a MaterialCardView container
            val cardContainer = MaterialCardView(requireContext(), null)
            uiDecorator.applyCardTint(cardContainer, true)
            cardContainer.setPreventCornerOverlap(false)
            val contentBinding = bindingInflater.invoke(inflater, container, false)
            bindingOrNull = contentBinding
            val root = contentBinding.root
            // Clearing the root's background lets the tinted card background show through.
            root.setBackground(null)
            cardContainer.addView(root)
            return cardContainer
        }
        return view
    }

    override fun onDestroyView() {
        // Teardown happens before super, while the binding is still referenced.
        presenter.destroy()
        disposables.clear()
        bindingOrNull = null
        super.onDestroyView()
    }

    final override fun onDetach() {
        super.onDetach()
        // The view is detached last, after onDestroyView has already destroyed the presenter.
        presenter.attachView(null)
    }

    final override fun onPause() {
        // This balances the register call in onResume; an unbalanced Otto register or unregister
        // throws.
        eventBus.unregister(this)
        super.onPause()
    }

    final override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        eventBus.post(PermissionResult(permissions, grantResults))
    }

    final override fun onResume() {
        eventBus.register(this)
        super.onResume()
        // The screen is tracked only while attached and only when screenName is non-null.
        if (getActivity() != null) {
            screenName?.let { AnalyticsTracker.trackScreen(it) }
        }

        val dialog = getDialog()
        if (dialog != null) {

            val window = dialog.getWindow()
            if (window != null) {
                val height = if (wrapsContent()) ViewGroup.LayoutParams.WRAP_CONTENT
                else defaultHeight

                val context = requireContext()
                val screenWidth: Int
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val windowManager = context.getSystemService(WindowManager::class.java)!!
                    // On API 30 and later the current window bounds give the width, while older
                    // releases fall back to the deprecated display metrics.
                    screenWidth = windowManager.getCurrentWindowMetrics().bounds.width()
                } else {
                    val displayMetrics = DisplayMetrics()
                    @Suppress("DEPRECATION")
                    context.getSystemService(
                        WindowManager::class.java
                    )!!.defaultDisplay.getMetrics(displayMetrics)
                    screenWidth = displayMetrics.widthPixels
                }

                // Limit dialog width on wide screens
                val maxDialogWidth = 480f.dpToPx(window.context.resources).toInt()
                // The width is capped at 480 dp. For example, a 1080 px screen at density 3 has a
                // cap of 1440 px, so its width stays 1080. A 2000 px screen at density 2 is capped
                // at 960.
                val effectiveWidth = if (screenWidth > maxDialogWidth) maxDialogWidth else screenWidth

                // Apply horizontal margin:
                val marginPx = horizontalMargin.value.toInt()
                val horizontalMargins =
                    if (this is PhysicalStampAwardDialog) 0 else (2 * marginPx) // subtract both sides

                // Continuing the example, 1080 − 32 gives 1048 px and 960 − 32 gives 928 px;
                // PhysicalStampAwardDialog subtracts nothing.
                window.setLayout(effectiveWidth - horizontalMargins, height)
            }
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This runs after onCreateView, so initViews can read binding.
        initViews()
    }

    /** The injected theme tinter, under the name the dialogs use. */
    val themeTinter: ThemeTinter get() = uiDecorator

    /** The presenter, for dialogs whose presenter is a view model. */
    val viewModel: T get() = presenter
}
