/*
 * Turns the values the details fragment observes into view updates, and runs as the callback
 * inside a FunctionObserver. A loaded Location is written into the fragment's binding: name,
 * image, description, one button per location button, social link icons, and the address, phone
 * and email rows. Each button's tint and click handler depend on its type and on whether the user
 * is logged in. It also writes back into the fragment's own fields (locationId, checkInButton,
 * tabsButton and their texts), which the fragment reads later to relabel those buttons.
 */
package app.home

import app.awards.redeem.SwitchCallable
import app.debug.settings.DebugClickHandler
import app.home2.BookingAction
import app.home2.CtaClickHandler
import app.util2.visible
import buttons.ButtonType
import images.loadImage
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.LinearLayout
import com.elnono.base.ui.custom_views.PepperButton
import com.elnono.tenants.tenantname.R
import com.dorvono.peppersdk.model.locations.Location

// type 0 binds a loaded location, any other type updates the favourite star.
internal class LocationDetailsBinder(
    private val fragment: LocationsDetailsFragment,
    private val type: Int,
) : (Any) -> Unit {
    override fun invoke(t: Any) {
        when (type) {
            0 -> {
                // The cast throws ClassCastException if a type-0 binder receives anything other
                // than a Location.
                val location = t as Location

                // Set before attachToActivity so that the fragment's title and fragmentTag, which
                // both read locationId, already hold the venue name when that call runs.
                fragment.locationId = location.name
                fragment.attachToActivity()
                val url = location.imageUrl
                // A null or blank URL skips loading and leaves the image view as it was.
                if (!url.isNullOrBlank()) {
                    fragment.binding.image.loadImage(location.imageUrl)
                }
                fragment.binding.description.text = location.description
                fragment.binding.description.addOnLayoutChangeListener(DescriptionLayoutListener(fragment, location))

                // Read once before the loop, so every button built in this pass sees the same
                // login state.
                val isUserLoggedIn = fragment.storageHelper.isLoggedIn

                // Buttons are appended to buttonContainer in the order the location lists them,
                // each at full width with a bottom margin of R.dimen.space.
                for (locationButton in location.buttons) {
                    val button = PepperButton(fragment.requireContext(), null)
                    val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    params.bottomMargin = fragment.resources.getDimensionPixelSize(R.dimen.space)
                    button.layoutParams = params
                    button.text = locationButton.title
                    button.isAllCaps = false
                    // The button and its title are stored on the fragment so updateCheckInButton
                    // can later switch between this title and R.string.menu_leave; the call here
                    // applies the currently stored check-in at once.
                    if (locationButton.type == ButtonType.CHECKIN) {
                        fragment.checkInButton = button
                        fragment.checkInText = locationButton.title
                        fragment.updateCheckInButton(fragment.storageHelper.checkIn)
                    } else if (locationButton.type == ButtonType.TABS) {
                        fragment.tabsButton = button
                        fragment.tabsText = locationButton.title
                        if (fragment.tabsButton != null) {
                            val activeOrder = fragment.storageHelper.activeOrder
                            // TextUtils.equals also treats two nulls as equal. For example, an
                            // active order for location "a" while location "a" is shown labels the
                            // button R.string.bill_open; otherwise it shows its configured title.
                            if (activeOrder != null && TextUtils.equals(activeOrder.getLocationId(), location.id)) {
                                fragment.tabsButton?.setText(R.string.bill_open)
                            } else {
                                fragment.tabsButton?.setText(fragment.tabsText)
                            }
                        }
                    }
                    // Style 1 gets the regular button tint; every other style value gets the
                    // primary tint.
                    if (locationButton.style == 1) fragment.uiDecorator.applyButtonTint(button) else fragment.uiDecorator.applyPrimaryButtonTint(button)
                    // Guests get Callback(fragment, 2) for ORDER, CHECKIN and TABS instead of a
                    // CtaClickHandler. BOOKING uses SwitchCallable only when bookingMessage is
                    // non-blank. A LINK without a URL, or any other type, gets no listener, so its
                    // button is still added but does nothing when tapped.
                    val onClickListener: Any? = when (locationButton.type) {
                        ButtonType.ORDER -> {
                            // For logged-in users the last CtaClickHandler argument picks the
                            // action: 2 for ORDER, 0 for CHECKIN and 1 for TABS.
                            if (isUserLoggedIn) CtaClickHandler(fragment.ctaListenerFactory, location, 2) else Callback(fragment, 2)
                        }
                        ButtonType.BOOKING -> {
                            val hint = location.bookingMessage
                            if (!hint.isNullOrBlank()) {
                                SwitchCallable(fragment.ctaListenerFactory, fragment.getString(R.string.alert), location.bookingMessage!!, 7)
                            } else {
                                Callback(fragment, 1)
                            }
                        }
                        ButtonType.CHECKIN -> {
                            if (isUserLoggedIn) CtaClickHandler(fragment.ctaListenerFactory, location, 0) else Callback(fragment, 2)
                        }
                        ButtonType.TABS -> {
                            if (isUserLoggedIn) CtaClickHandler(fragment.ctaListenerFactory, location, 1) else Callback(fragment, 2)
                        }
                        ButtonType.LINK -> {
                            val factory = fragment.ctaListenerFactory
                            val url = locationButton.url
                            if (!url.isNullOrBlank()) BookingAction(factory, url, 2) else null
                        }
                        else -> null
                    }
                    // Each chosen handler is wrapped in a DebugClickHandler together with the
                    // location and its button model.
                    onClickListener?.let { clickHandler ->
                        button.setOnClickListener(DebugClickHandler(
                            clickHandler,
                            location,
                            locationButton,
                            1,
                        ))
                    }
                    fragment.binding.buttonContainer.addView(button)
                }

                // With no links object, the social icons keep the visibility set in the layout;
                // otherwise each icon follows its own flag.
                location.getLinks()?.apply {
                    fragment.binding.twitter.visible(isTwitterEnabled)
                    fragment.binding.citymapper.visible(isCitymapperEnabled)
                    fragment.binding.facebook.visible(isFacebookEnabled)
                    fragment.binding.instagram.visible(isInstagramEnabled)
                    fragment.binding.uber.visible(isUberEnabled)
                    fragment.binding.foursquare.visible(isFoursquareEnabled)
                }

                // Each contact row gets its text only when the value is non-blank; a null or blank
                // value hides the row instead, and phone and email below follow the same rule.
                val address = location.getAddress().fullAddress
                if (!address.isNullOrBlank()) {
                    fragment.binding.address.text = location.getAddress().fullAddress
                } else {
                    fragment.binding.address.visible(false)
                }

                val phone = location.getPhone()
                if (!phone.isNullOrBlank()) {
                    fragment.binding.phone.text = location.getPhone()
                } else {
                    fragment.binding.phone.visible(false)
                }

                val email = location.getEmail()
                if (!email.isNullOrBlank()) {
                    fragment.binding.email.text = location.getEmail()
                } else {
                    fragment.binding.email.visible(false)
                }
            }
            else -> {
                // Here the observed value is the favourite flag; a non-Boolean value throws
                // ClassCastException.
                val isFavorite = t as Boolean
                fragment.binding.starButton.setStar(isFavorite)
            }
        }
    }
}
