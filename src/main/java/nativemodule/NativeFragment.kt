package nativemodule

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import app.drawable.UrlClickableSpan
import app.ui.ScreenHost
import app.ui.BaseFragment
import dagger.Lazy
import com.elnono.tenants.tenantname.databinding.FragmentNativeBinding
import com.dorvono.peppersdk.model.view.ModuleItemProperties
import androidx.core.os.BundleCompat.getParcelable
import delegates.lazyUnsafe
import app.util2.setVisible
import insets.applyBottomInsets
import javax.inject.Inject
import markdown.FontFamily
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.checkout.flow.DispatchFunction
import app.di.AppComponent
import app.navigation.Navigator
import checkin.TemplateFiller
import dagger.hilt.android.EntryPointAccessors
import dagger.internal.Provider
import entrypoint.AppEntryPoint
import images.loadImage
import android.content.Context
import app.base.BasePresenter
import app.callbacks.SwitchFunction0
import dagger.internal.DoubleCheck

class NativeFragment : BaseFragment<Any, NativeEvent, FragmentNativeBinding>(), ScreenHost {
    @Inject
    lateinit var markdownManager: FontFamily

    @Inject
    lateinit var actionHandler: Lazy<Navigator>
    override val fragmentHost: ScreenHost
        get() = this

    override val trackingName = "native"

    override val title by lazyUnsafe { "native" }

    /** The page's title in the bar: its content's pageTitle (SwitchFunction0 kind 1). */
    private val pageTitle = lazy(SwitchFunction0(1, this))

    override fun getFragmentName() = pageTitle.value as String

    override val bindingInflater get() = NativeBindingInflater

    override fun bindModule() {
        arguments?.let {
            // Without arguments or the parcelable, nothing is bound and no accessibility
            // registration happens.
            val moduleItemProperty = getParcelable(it, "ModuleItemProperties", ModuleItemProperties::class.java)
            moduleItemProperty?.let { properties ->
                val moduleContent = properties.moduleContent
                binding.root.applyBottomInsets()

                // With null content the views keep their inflated state, but accessibility
                // registration below still runs.
                if (moduleContent != null) {
                    binding.imgSpecialOffer.text = moduleContent.title
                    // A null or blank title hides the view instead of leaving it empty.
                    binding.imgSpecialOffer.setVisible(!moduleContent.title.isNullOrBlank())
                    binding.txtSpecialOffer.text = moduleContent.subtitle
                    binding.txtSpecialOffer.setVisible(!moduleContent.subtitle.isNullOrBlank())
                    val text = SpannableStringBuilder.valueOf(markdownManager.render(moduleContent.body))

                    // Each URLSpan is swapped for a UrlClickableSpan over the same range, so link
                    // taps go to dispatch. A span with a null URL throws here.
                    text.getSpans(0, text.length, URLSpan::class.java).forEach { span ->
                        text.setSpan(
                            UrlClickableSpan(url = span.url!!, listener = DispatchFunction(1, this@NativeFragment)),
                            text.getSpanStart(span),
                            text.getSpanEnd(span),
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        // The original span is removed so only one span handles the tap. getSpans
                        // returned an array, so removing during the loop leaves the iteration
                        // intact.
                        text.removeSpan(span)
                    }

                    binding.detail1SpecialOfferTitle.text = text
                    // Without LinkMovementMethod the clickable spans receive no taps.
                    binding.detail1SpecialOfferTitle.movementMethod = LinkMovementMethod.getInstance()

                    val isVisible = !moduleContent.imageUrl.isNullOrBlank()
                    binding.imgWrapper.setVisible(isVisible)
                    if (isVisible) {
                        val imgWrapper = binding.imgWrapper
                        val imageUrl = moduleContent.imageUrl
                        // Deferred with post, so it runs after the current binding pass, once the
                        // visibility change is applied.
                        imgWrapper.post {
                            imageUrl?.also { url ->
                                imgWrapper.calculateAndExecute(url)
                            }
                        }
                    }

                    val isButtonVisible = !moduleContent.buttonTitle.isNullOrBlank()
                    binding.btnAction.setVisible(isButtonVisible)
                    if (isButtonVisible) {
                        binding.btnAction.text = moduleContent.buttonTitle
                        // With a blank buttonUrl the button is shown but has no click listener.
                        if (!moduleContent.buttonUrl.isNullOrBlank()) {
                            binding.btnAction.setOnClickListener {
                                actionHandler.onDeeplink(moduleContent.buttonUrl.orEmpty())
                            }
                        }
                    }
                }

                accessibilityHelper.register(binding.imgSpecialOffer)
                accessibilityHelper.register(binding.txtSpecialOffer)
                accessibilityHelper.register(binding.detail1SpecialOfferTitle)
                accessibilityHelper.registerButton(binding.btnAction)
                accessibilityHelper.applyVisibility(binding.uiTemplateRoot, false)
            }
        }
    }

    /** Marks the screen's views for accessibility services once they are bound. */
    private val accessibilityHelper = ScreenAccessibility()

    /** Fills the placeholders of the URLs this screen opens, from the app component. */
    val urlWrapManager: Provider<TemplateFiller>
        get() = (EntryPointAccessors.fromApplication(requireContext(), AppEntryPoint::class.java) as AppComponent).urlWrapManager

    /** The screen's navigator, which opens the links of its modules. */
    fun navigator(): Navigator = navigationCallback

    /** The renderer and the navigator; the screen runs with the plain presenter (see [NativeEvent]). */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectOnce { component ->
            markdownManager = component.appComponent.markdownRenderer.get()
            actionHandler = DoubleCheck.lazy(component.activityComponent.navigatorProvider)
            presenter = object : BasePresenter() {}
        }
    }
}

/** The button's deep link goes to the navigator, which opens it like any other link. */
private fun Lazy<Navigator>.onDeeplink(url: String) = get().openUrl(url)

/**
 * Loads the image at [url] decoded at this view's measured width (the screen width while the view
 * is not yet laid out), keeping the scale type the layout gives it.
 */
private fun ImageView.calculateAndExecute(url: String) {
    loadImage(url, centerCrop = false, size = width.takeIf { it > 0 })
}

/**
 * Makes the native screen's views readable by accessibility services: texts and buttons are
 * announced on their own, a button as a button, and the root can hide all of them at once.
 */
private class ScreenAccessibility {

    fun register(view: View) {
        ViewCompat.setImportantForAccessibility(view, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES)
        view.isFocusable = true
    }

    fun registerButton(view: View) {
        register(view)
        ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.className = Button::class.java.name
            }
        })
    }

    /** With [hidden] the root and everything in it are left out of accessibility. */
    fun applyVisibility(root: View, hidden: Boolean) {
        ViewCompat.setImportantForAccessibility(
            root,
            if (hidden) ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            else ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        )
    }
}
