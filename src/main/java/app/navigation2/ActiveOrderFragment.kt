/*
 * Shows one active order: its status, its items in a list, and a banner for a featured location,
 * all fed by streams on the navigation view model. onAttach injects the fields and the view model.
 * onCreate pushes any order passed in the arguments into the view model's state. setupViews then
 * styles the views and subscribes to three streams, each with one ResultHandler for values and
 * another for errors. The subscriptions go into the fragment's disposables. Every error ends in
 * showError, whose dialog listener navigates back.
 */
package app.navigation2

import adapters.OrderAdapter
import android.os.Bundle
import app.checkout.bill.MapIntentLauncher
import app.error.handling.ImageRequests
import app.ui.BaseFragment
import app.ui.ScreenHost
import binding.BindingInflater
import androidx.core.graphics.ColorUtils
import com.elnono.tenants.tenantname.databinding.FragmentViewActiveOrderOc2Binding
import com.dorvono.peppersdk.model.order.OrderV4
import androidx.core.os.BundleCompat
import javax.inject.Inject
import app.util2.AppUtils
import app.providers.ColorScheme
import app.theme.ThemeTinter
import app.ui.showDialogWithDefaults
import insets.applyBottomInsets

class ActiveOrderFragment : BaseFragment<Any, NavigationViewModel, FragmentViewActiveOrderOc2Binding>(), ScreenHost {


    /**
     * Assigned in onAttach from the activity component, so reading it before attach throws an
     * uninitialized property exception.
     */
    @Inject lateinit var viewModelFactory: MapIntentLauncher

    override val screenTag: String = "ActiveOrderOC2Fragment"
    /**
     * Lazy, so the string resource is read on first access, when the fragment has a context, not
     * at construction.
     */
    override val title: String by lazy { getString(2131886826) }
    override val screenHost: ScreenHost = this

    /** The theme tinter that styles this screen's views. */
    val styleHelper: ThemeTinter get() = uiDecorator

    /** The app theme's colours. */
    private val ThemeTinter.defaultTheme: ColorScheme get() = palette

    /** The colour of text and icons drawn on the primary colour. */
    private val ColorScheme.onPrimaryColor: Int get() = iconColor


    /**
     * Created on first use because requireContext needs an attached fragment. Both setupViews and
     * ResultHandler read adapter.value, and whichever runs first creates the single instance.
     */
    val adapter: Lazy<OrderAdapter> = lazy {
        OrderAdapter(context = requireContext(),
                     fragment = this)
    }

    override val bindingInflater: BindingInflater<FragmentViewActiveOrderOc2Binding> get() = ActiveOrderBindingInflater

    override fun setupViews() {
        val rootView = binding.root

        // Apply window insets; on tablets, center the content horizontally
        rootView.applyBottomInsets()
        // On tablet widths the content is centred by adding half the spare width to each side's
        // padding. For example, a screen 1200 wide with content 800 wide gives an inset of 200 on
        // the left and on the right.
        if (ImageRequests.isTabletWidth(requireContext())) {
            val screenWidth = ImageRequests.getScreenBounds(requireContext()).width()
            val horizontalInset = (screenWidth - ImageRequests.getContentBounds(requireContext()).width()) / 2
            rootView.setPadding(
                rootView.paddingLeft + horizontalInset,
                rootView.paddingTop,
                rootView.paddingRight + horizontalInset,
                rootView.paddingBottom
            )
        }

        // Setup Static UI
        binding.bannerImage.setImageDrawable(resourceManager.getDrawableByName("alert_background"))

        // Style UI via Helper
        styleHelper.styleCard(binding.card, true)
        styleHelper.styleText(binding.headerText)
        styleHelper.styleText(binding.statusText)
        styleHelper.styleButton(binding.primaryButton)
        styleHelper.styleButton(binding.secondaryButton)
        
        // Banner overlay: semi-transparent background behind the title
        val overlayColor = ColorUtils.setAlphaComponent(styleHelper.defaultTheme.primaryColor, 178)
        // The alpha of 178 out of 255 leaves the primary colour about 70% opaque behind the title,
        // and the text takes the on-primary colour.
        binding.titleText.apply {
            setBackgroundColor(overlayColor)
            setTextColor(styleHelper.defaultTheme.onPrimaryColor)
        }

        // Configure RecyclerView
        binding.recyclerView.adapter = adapter.value

        // ViewModel subscriptions
        disposables.add(
            AppUtils.subscribeObservableWithError(
                viewModel.stateSubject,
                ResultHandler(this, 0),
                ResultHandler(this, 1)
            )
        )

        // Handler indices pair up per stream, an even one for values and the next odd one for
        // errors, and they must match the cases in ResultHandler.
        disposables.add(
            AppUtils.subscribeObservableWithError(
                viewModel.orderItems,
                ResultHandler(this, 2),
                ResultHandler(this, 3)
            )
        )

        disposables.add(
            AppUtils.subscribeObservableWithError(
                viewModel.featuredLocation,
                ResultHandler(this, 4),
                ResultHandler(this, 5)
            )
        )
    }

    // --- Error Handling ---
    
    fun showError(e: Throwable) {
        // When the throwable has no message, a generic string resource is shown instead.
        val message = e.message ?: resourceManager.getString(2131886800)
        // The dialog listener uses action 0, so dismissing the error leaves the screen.
        showDialogWithDefaults(
            message = message,
            listener = ActionClickListener(this, 0)
        )
    }

    /** The screen's own fields and its view model, from its fragment component. */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        injectOnce { component ->
            viewModelFactory = component.activityComponent.mapIntentLauncher.get()
            // The provided object is cast to NavigationViewModel, so a provider returning another
            // type fails here with a ClassCastException.
            presenter = component.provider46.get() as NavigationViewModel
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Only an entry under "order" that reads back as OrderV4 is used. With no arguments or no
        // such entry, the state stream keeps whatever it already holds.
        arguments?.let { BundleCompat.getSerializable(it, "order", OrderV4::class.java) }?.let {
            viewModel.stateSubject.onNext(it)
        }
    }
}
