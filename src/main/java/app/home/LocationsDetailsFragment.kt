/*
 * Shows one location's details and keeps them current. onCreate reads the location id from the
 * arguments or saved state and leaves the screen if the id is blank. Otherwise it asks the
 * presenter's repository for that location, unless the presenter already holds it. initViews
 * styles the views, wires click listeners and observes the presenter's location and favourite
 * flows through LocationDetailsBinder, which fills the views and hands the check-in and tabs
 * buttons back to this fragment. Those buttons are relabelled through updateCheckInButton,
 * including on check-out events, and released in onDestroyView.
 */
package app.home

import app.analytics.AnalyticsTracker
import app.analytics.Loaders
import rx.ConsumerWrapper
import app.checkout.UserPrefsStore
import app.request.CheckOutEvent
import app.ui.ScreenHost
import app.util2.AppUtils.Companion.buildColorStateList
import app.util2.AppUtils.Companion.colorStateListOf
import app.util2.AppUtils.Companion.dpToPx
import app.util2.visible
import binding.LocationBinding
import insets.applyBottomInsets
import com.elnono.base.ui.custom_views.PepperButton
import com.elnono.tenants.tenantname.R
import com.dorvono.peppersdk.model.checkin.CheckIn
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.asLiveData
import androidx.transition.TransitionManager
import com.squareup.otto.Subscribe
import app.home2.ModuleActionHandler
import io.reactivex.disposables.CompositeDisposable

internal class LocationsDetailsFragment : HiltFragment<LocationsDetailsFragment, HomePresenter, LocationBinding>(), ScreenHost {
    /**
     * Read by LocationDetailsBinder to build the button click handlers; lateinit, so it must be
     * set before the first location is bound.
     */
    lateinit var ctaListenerFactory: ModuleActionHandler
    lateinit var pepperStorageHelper: UserPrefsStore

    /**
     * Lazy, so the resource is read only on first use in initViews or toggleMaxLines.
     */
    private val maxLines = lazy { resources.getInteger(R.integer.max_lines) }

    /** The lines the description shows while collapsed. */
    val collapsedMaxLines: Lazy<Int>
        get() = maxLines

    /**
     * Set by LocationDetailsBinder; updateCheckInButton restores this text when no check-in
     * matches the shown location.
     */
    var checkInText: String? = null
    var checkInButton: PepperButton? = null
    var tabsText: String? = null
    var tabsButton: PepperButton? = null
    /**
     * Empty until a location is bound, so title stays null until then.
     */
    var locationId: String = ""

    override val viewContract get() = this
    override val fragmentTag get() = locationId
    /** The venue's name, once loaded: LocationDetailsBinder puts it in locationId and shows it as the screen's title. */
    override val title: String? get() = locationId.ifEmpty { null }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is used only when the fragment has no arguments.
        val bundle = arguments ?: savedInstanceState
        val id = bundle?.getString("location", null)
        if (!id.isNullOrBlank()) {
            val presenter = presenter
            val locationFlow = presenter.locationFlow
            // Skip loading when this location is already shown.
            if (locationFlow.value != null) {
                val value = locationFlow.value
                if (id == value?.id) return
            }
            val loader = Loaders.loader(presenter.loadingState, 2131887275)
            val single = presenter.locationsRepository.getLocation(id, loader)
            // Single delivers success to LocationLoadCallback 0 and errors to LocationLoadCallback
            // 1. The subscription joins the presenter's CompositeDisposable, so disposing that
            // composite cancels the request.
            val disposable = single.subscribe(
                ConsumerWrapper(27, LocationLoadCallback(presenter, 0)),
                ConsumerWrapper(28, LocationLoadCallback(presenter, 1)),
            )
            (presenter.disposables as CompositeDisposable).add(disposable)
        } else {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
    override fun initViews() {
        presenter.onCleared()
        binding.root.applyBottomInsets()
        val isLoggedIn = pepperStorageHelper.isLoggedIn
        // The star appears only for a logged-in user with favourites enabled; otherwise it is
        // hidden and the directions button is given full width.
        if (isLoggedIn && configDataManager.isFavoritesEnabled()) {
            val stringChecked = getString(R.string.favorite_added_button)
            val stringUnchecked = getString(R.string.favorite_add_button)
            binding.starButton.apply {
                cornerRadius = uiDecorator.getCornerRadius().toInt()
                checkedText = stringChecked
                uncheckedText = stringUnchecked
                setText(stringUnchecked)
                strokeWidth = dpToPx(2f, resources).toInt()
                with(uiDecorator.getPalette()) {
                    strokeColor = colorStateListOf(borderColor)
                    // Color state lists match in order, so the checked entry must precede the
                    // empty spec, which matches any state.
                    setTextColor(buildColorStateList(
                        intArrayOf(android.R.attr.state_checked) to textColor,
                        intArrayOf() to iconColor,
                    ))
                    backgroundTintList = buildColorStateList(
                        intArrayOf(android.R.attr.state_checked) to backgroundColor,
                        intArrayOf() to borderColor,
                    )
                    iconTint = buildColorStateList(
                        intArrayOf(android.R.attr.state_checked) to textColor,
                        intArrayOf() to iconColor,
                    )
                }
                setStar(false)
            }
        } else {
            binding.directionsButton.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            binding.starButton.visible(false)
        }
        uiDecorator.applyShapeRadius(binding.card, false)
        // Reading the lazy value here makes the description start collapsed.
        val maxLines = maxLines.value
        binding.description.apply {
            this.maxLines = maxLines
            uiDecorator.applyTextViewTint(this)
        }
        uiDecorator.applyButtonTint(binding.directionsButton)
        binding.openingHours.apply {
            uiDecorator.applyPrimaryTextTint(this)
            backgroundTintList = colorStateListOf(uiDecorator.getPalette().backgroundColor)
        }
        uiDecorator.applyPrimaryTextTint(binding.address)
        uiDecorator.applyPrimaryTextTint(binding.phone)
        uiDecorator.applyPrimaryTextTint(binding.email)

        binding.phone.setOnClickListener(LocationClickListener(this, 0))
        binding.email.setOnClickListener(LocationClickListener(this, 11))
        binding.directionsButton.setOnClickListener(LocationClickListener(this, 12))
        binding.address.setOnClickListener(LocationClickListener(this, 13))
        binding.facebook.setOnClickListener(LocationClickListener(this, 1))
        binding.foursquare.setOnClickListener(LocationClickListener(this, 2))
        binding.citymapper.setOnClickListener(LocationClickListener(this, 3))
        binding.uber.setOnClickListener(LocationClickListener(this, 4))
        binding.twitter.setOnClickListener(LocationClickListener(this, 5))
        binding.instagram.setOnClickListener(LocationClickListener(this, 6))
        binding.directionsIcon.setOnClickListener(LocationClickListener(this, 7))
        binding.starButton.setOnClickListener(LocationClickListener(this, 8))
        binding.description.setOnClickListener(LocationClickListener(this, 9))
        binding.openingHours.setOnClickListener(LocationClickListener(this, 10))
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed; binder type 0
        // handles locations and type 1 the favourite flag.
        presenter.locationUpdates.asLiveData().observe(viewLifecycleOwner, FunctionObserver(LocationDetailsBinder(this, 0)))
        presenter.favoriteFlow.asLiveData().observe(viewLifecycleOwner, FunctionObserver(LocationDetailsBinder(this, 1)))
    }
    /**
     * The buttons belonged to the destroyed view; while they are null, updateCheckInButton returns
     * at once.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        checkInButton = null
        tabsButton = null
    }
    override fun screenName() = "fragLocationsDetails"
    override fun bindingInflater() = LocationsDetailsBindingInflater
    /**
     * Otto delivers each posted CheckOutEvent here while the fragment is registered with the bus.
     */
    @Subscribe
    fun onUserCheckedOut(event: CheckOutEvent) = updateCheckInButton(event.checkIn)
    /**
     * For example, a check-in at location "x" while "x" is shown labels the button
     * R.string.menu_leave; a null check-in, or one at another location, restores checkInText.
     */
    fun updateCheckInButton(checkIn: CheckIn?) {
        if (checkInButton == null) return
        if (checkIn != null && checkIn.getLocationId() == presenter.locationFlow.value?.id) {
            checkInButton?.setText(R.string.menu_leave)
            return
        }
        checkInButton?.text = checkInText
    }
    fun toggleMaxLines() {
        // True when the description is unlimited; it is then cut back to the resource limit,
        // otherwise expanded to Int.MAX_VALUE, and the delayed transition animates the change.
        val collapsed = binding.description.maxLines == Int.MAX_VALUE
        TransitionManager.beginDelayedTransition(binding.root, null)
        binding.description.maxLines = if (collapsed) maxLines.value else Int.MAX_VALUE
    }
    fun openDirections() {
        val presenter = presenter
        // Does nothing until a location is loaded; the analytics event is logged before directions
        // open.
        presenter.locationFlow.value?.let {
            AnalyticsTracker.logEvent("Location_Directions_Tapped")
            presenter.externalLinksUtils.openDirections(it)
        }
    }

    /** Opens this screen's locations in the maps app; the presenter holds the launcher. */
    val externalLinksUtils: app.checkout.bill.MapIntentLauncher
        get() = presenter.externalLinksUtils
}
