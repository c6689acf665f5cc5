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

class NativeFragment : BaseFragment<Any, NativeEvent, FragmentNativeBinding>(), ScreenHost {
    @Inject
    lateinit var markdownManager: FontFamily

    @Inject
    lateinit var actionHandler: Lazy
    override val fragmentHost: ScreenHost
        get() = this

    override val trackingName = "native"

    override val title by lazyUnsafe { "native" }

    override fun getBindingInflater() = NativeBindingInflater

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
                            UrlClickableSpan(url = span.url!!, function = ::dispatch),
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
}
