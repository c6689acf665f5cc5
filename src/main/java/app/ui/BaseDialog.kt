/*
 * Base dialog fragment that inflates a subclass's view binding into a tinted Material card and
 * sizes its window. onCreateDialog strips the window's title and background. onCreateView builds
 * the card and stores the binding, then onViewCreated calls initViews, so subclasses can use the
 * binding from initViews on. Each resume reports getDialogTag to analytics and sets the window
 * size again.
 */
package app.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.Rect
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
import app.analytics.AnalyticsTracker
import app.locations.LocationsDialogFragment
import app.theme.ThemeTinter
import app.util2.dpToPx
import bill.filters.DebugLocalizationDialogFragment
import androidx.viewbinding.ViewBinding
import binding.BindingInflater
import com.google.android.material.card.MaterialCardView
import androidx.core.view.ViewCompat
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import listeners.WindowInsetsHandler

/**
 * Base dialog that hosts its view binding inside a card container.
 *
 * @param VB View binding type for this dialog.
 */
abstract class BaseDialog<VB : ViewBinding> : DialogFragment() {
    /**
     * Null until onCreateView inflates the binding, and it is not reset when the view is
     * destroyed.
     */
    private var bindingOrNull: VB? = null
    val binding: VB get() = bindingOrNull as VB

    @Inject
    lateinit var uiDecorator: ThemeTinter

    /** The injected theme tinter, under the name the dialogs use. */
    val themeTinter: ThemeTinter get() = uiDecorator

    protected val disposables = CompositeDisposable()

    /**
     * Called once per onCreateView, and its result is inflated attached to the card.
     */
    protected abstract fun createBindingInflater(): BindingInflater<VB>

    /**
     * Initializes the view of this dialog.
     */
    protected abstract fun initViews()

    protected abstract fun getDialogTag(): String

    /** Whether a touch outside the dialog cancels it; by default only a cancelable dialog does. */
    protected open fun isCancelableOnTouchOutside(): Boolean = isCancelable

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        // Title removal has to be requested before the dialog's content is added.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Transparent so that only the card's tinted shape shows around the content.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside())
        return dialog
    }

    override fun onDestroyView() {
        // Uses clear rather than dispose, so the same container can hold the subscriptions of a
        // view created again later.
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Final so that setup goes through initViews, which runs after onCreateView has stored the
     * binding.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    final override fun onResume() {
        super.onResume()
        if (activity != null) {
            AnalyticsTracker.trackScreen(getDialogTag())
        }
        dialog?.window?.let { window->
            val context = requireContext()
            // Both branches yield a Rect in pixels, so width() reads the same way on every API
            // level.
            val metrics = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.getSystemService(WindowManager::class.java)!!.currentWindowMetrics.bounds
            } else {
                val displayMetrics = DisplayMetrics()
                @Suppress("DEPRECATION")
                context.getSystemService(WindowManager::class.java)!!
                    .defaultDisplay.getMetrics(displayMetrics)
                Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
            }

            // WRAP_CONTENT only when isFullScreenDialog is true; otherwise the pixel value of
            // maxWidth, 360dp by default, becomes the height.
            val height = if (isFullScreenDialog()) WindowManager.LayoutParams.WRAP_CONTENT else maxWidth
            val screenWidth = metrics.width()
            // The dialog is at most 480dp wide.
            val displayMaxWidth = 480f.dpToPx(window.context.resources).toInt()
            // Takes the smaller of screen width and cap: on a 1080px screen where 480dp converts
            // to 1440px, the width stays 1080.
            val safeWidth = if (screenWidth > displayMaxWidth) {
                displayMaxWidth
            } else {
                screenWidth
            }
            // The 8dp padding is truncated to whole pixels and applied once per side, so a 24px
            // value gives 48 and a width of 1080 becomes 1032.
            val horizontalPadding = if (this is DebugLocalizationDialogFragment) 0 else
                        paddingPx.value.toInt() * 2
            window.setLayout(safeWidth - horizontalPadding, height)
        }
    }

    /**
     * Height of the dialog window unless [isFullScreenDialog] returns true.
     */
    protected open val maxWidth: Int get() = maxWidthPx.value

    /**
     * @return If true the height is set to WRAP_CONTENT, otherwise to [maxWidth].
     */
    protected open fun isFullScreenDialog(): Boolean {
        return this is LocationsDialogFragment
    }

    /**
     * Lazy because resources need an attached fragment; the first read happens in onResume.
     */
    private val maxWidthPx = lazy {
        360f.dpToPx(resources).toInt()
    }
    private val paddingPx = lazy {
        8f.dpToPx(resources)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated into a card that becomes this dialog's view.
        val outerView = MaterialCardView(requireContext(), null).apply {
            setFitsSystemWindows(false)
            // Insets that reach the card go to this listener, since fitsSystemWindows is off.
            ViewCompat.setOnApplyWindowInsetsListener(this, WindowInsetsHandler(11))
            uiDecorator.applyCardTint(this, true)
            setPreventCornerOverlap(false)
        }

        // attachToParent is true, so the binding's root becomes a child of the card.
        val viewBinding = createBindingInflater()
            .invoke(inflater, outerView, true)
        bindingOrNull = viewBinding
        // Cleared so that the card's tint is the only background.
        viewBinding.root.background = null
        return outerView
    }
}
