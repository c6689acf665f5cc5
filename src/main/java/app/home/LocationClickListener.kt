/*
 * Handles taps on the location details screen's buttons, with action choosing the behaviour, so
 * one class serves all of them. Most branches read the location held in the presenter's
 * locationFlow and do nothing while it is null. They then log an analytics event and start an
 * intent or open a URL through BrowserLauncher on the externalLinksUtils host. The follow branch
 * runs a follow or unfollow request behind a loading dialog, and the remaining branches hand off
 * to the fragment.
 */
package app.home

import android.content.Intent

import com.elnono.tenants.tenantname.R
import android.net.Uri
import android.view.View
import app.analytics.AnalyticsTracker
import app.analytics.DialogHelper
import app.checkout.CheckoutDispatcher
import app.checkout.bill.BrowserLauncher
import app.error.handling.AtomicFlagAction
import app.error.handling.AtomicFlagFinalizer
import rx.ConsumerWrapper
import app.ui.header.AnimateHeaderAction
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * action is fixed at construction; each value from 0 to 11 has its own branch.
 */
internal class LocationClickListener(val fragment: LocationsDetailsFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val modifier = fragment

        when (action) {
            // ACTION_DIAL only fills the number into a dialer, so no call permission is involved;
            // a null or blank phone still logs the tap but opens nothing.
            0 -> {
                val presenter = modifier.presenter as HomePresenter
                val location = presenter.locationFlow.value
                if (location != null) {
                    AnalyticsTracker.logEvent("Location_Phone_Tapped")
                    location.phone?.let { phone ->
                        if (!phone.isBlank()) {
                            val fragment = presenter.navigationCallback
                            val intent = Intent(Intent.ACTION_DIAL)
                            intent.data = Uri.parse("tel:".plus(phone))
                            fragment.activity.startActivity(Intent.createChooser(intent, fragment.activity.getString(R.string.title_call)))
                        }
                    }
                }
            }
            1 -> {
                val presenter = modifier.presenter as HomePresenter
                val location = presenter.locationFlow.value
                if (location != null) {
                    AnalyticsTracker.logEvent("Link_Button_Tapped_Facebook")
                    location.links?.facebook?.parameters?.let { value ->
                        presenter.externalLinksUtils.host.let { utils ->
                            try {
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/".plus(value)))
                                utils.startActivity(intent)
                            } catch (e: Exception) {
                                BrowserLauncher.openUrl(utils, "https://www.facebook.com/".plus(value), false)
                            }
                        }
                    }
                }
            }
            2 -> {
                val presenter = modifier.presenter as HomePresenter
                val location = presenter.locationFlow.value
                if (location != null) {
                    AnalyticsTracker.logEvent("Link_Button_Tapped_Foursquare")
                    // Foursquare, Twitter and Instagram go straight to a web URL built from the
                    // stored parameters, with no app link tried first.
                    location.links?.foursquare?.parameters?.let { value ->
                        presenter.externalLinksUtils.let { utils ->
                            BrowserLauncher.openUrl(utils.host, "https://foursquare.com/venue/".plus(value), false)
                        }
                    }
                }
            }
            3 -> {
                val presenter = modifier.presenter as HomePresenter
                val location = presenter.locationFlow.value
                if (location != null) {
                    AnalyticsTracker.logEvent("Link_Button_Tapped_City_Mapper")
                    // geo only gates the branch; the coordinates come from latitude and longitude.
                    // Locale.ROOT keeps a dot as the decimal separator, and %f prints six
                    // decimals, so 51.5 and -0.12 become endcoord=51.500000,-0.120000.
                    location.geo?.let {
                        val k = location.latitude
                        val n = location.longitude
                        presenter.externalLinksUtils.host.let { utils ->
                            try {
                                val url = Locale.ROOT.let { locale -> String.format(locale, "citymapper://directions?endcoord=%f,%f", *arrayOf(k, n)) }
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                utils.startActivity(intent)
                            } catch (e: Exception) {
                                // A failed app launch opens the web directions page with the same
                                // coordinates, as the Facebook branch does.
                                BrowserLauncher.openUrl(utils, String.format(Locale.ROOT, "https://citymapper.com/directions?endcoord=%f,%f", *arrayOf(k, n)), false)
                            }
                        }
                    }
                }
            }
            4 -> {
                val presenter = modifier.presenter as HomePresenter
                val location = presenter.locationFlow.value
                if (location != null) {
                    AnalyticsTracker.logEvent("Link_Button_Tapped_Uber")
                    location.geo?.let {
                        val k = location.latitude
                        val n = location.longitude
                        // The title goes through Uri.encode so spaces or ampersands cannot break
                        // the query, e.g. "Main St" becomes "Main%20St"; Locale.US again keeps
                        // dots in the coordinates.
                        val u = location.title
                        presenter.externalLinksUtils.let { utils ->
                            val url = Locale.US.let { locale -> String.format(locale, "https://m.uber.com/ul/?action=setPickup&dropoff[latitude]=%f&dropoff[longitude]=%f&dropoff[nickname]=%s", *arrayOf(k, n, Uri.encode(u))) }
                            BrowserLauncher.openUrl(utils.host, url, false)
                        }
                    }
                }
            }
            5 -> {
                val presenter = modifier.presenter as HomePresenter
                val location = presenter.locationFlow.value
                if (location != null) {
                    AnalyticsTracker.logEvent("Link_Button_Tapped_Twitter")
                    location.links?.twitter?.parameters?.let { value ->
                        presenter.externalLinksUtils.let { utils ->
                            BrowserLauncher.openUrl(utils.host, "https://twitter.com/".plus(value), false)
                        }
                    }
                }
            }
            6 -> {
                val presenter = modifier.presenter as HomePresenter
                val location = presenter.locationFlow.value
                if (location != null) {
                    AnalyticsTracker.logEvent("Link_Button_Tapped_Instagram")
                    location.links?.instagram?.parameters?.let { value ->
                        presenter.externalLinksUtils.let { utils ->
                            BrowserLauncher.openUrl(utils.host, "https://instagram.com/_u/".plus(value), false)
                        }
                    }
                }
            }
            7 -> {
                val presenter = modifier.presenter as HomePresenter
                val location = presenter.locationFlow.value
                if (location != null) {
                    AnalyticsTracker.logEvent("Link_Button_Tapped_Share")
                    // Sharing needs an address for its short map URL. The text is the app name, a
                    // space, the title, a full stop and the URL, e.g. "Shop Soho. " followed by
                    // the link.
                    location.address?.let {
                        val u = location.title
                        val b = location.address.googleMapsShortUrl
                        presenter.externalLinksUtils.let { utils ->
                            val text = utils.configDataManager.appName() + " " + u + ". " + b
                            val intent = Intent(Intent.ACTION_SEND)
                            intent.type = "text/plain"
                            intent.putExtra(Intent.EXTRA_TEXT, text)
                            utils.host.startActivity(Intent.createChooser(intent, "Share Using"))
                        }
                    }
                }
            }
            8 -> {
                // Signed-out users get the sign-in prompt instead; the presenter's own storage
                // helper is checked again before any request is built.
                if (modifier.storageHelper.isLoggedIn()) {
                    val presenter = modifier.presenter as HomePresenter
                    val location = presenter.locationFlow.value
                    if (location != null) {
                        val id = location.id
                        if (presenter.storageHelper.isLoggedIn()) {
                            val helper = presenter.pepperSdkHelper
                            // id!! throws when the location has no id.
                            val locationFollowed = helper.isLocationFollowed(id!!)
                            val isFollowed = !locationFollowed
                            // The current state picks the call: a followed location is unfollowed
                            // and vice versa. isFollowed is the state after success, which
                            // FollowCompleteAction receives, while the error handler gets the old
                            // state.
                            val action = if (locationFollowed) helper.unfollowLocation(id) else helper.followLocation(id)

                            val loadingDialog = DialogHelper.createLoading(presenter.loadingManager, R.string.followlocation_progress, 14)
                            // Shared between the subscribe and finally handlers of the loading dialog
                            val loadingShown = AtomicBoolean(false)
                            // doOnSubscribe and doFinally bracket the request with the loading
                            // dialog through the shared flag. doFinally runs after success, error
                            // or disposal, so its handler runs on every outcome. The subscription
                            // joins the presenter's composite disposable.
                            action.doOnSubscribe(ConsumerWrapper(20, AtomicFlagAction(loadingShown, loadingDialog, 0)))
                                .doFinally(AtomicFlagFinalizer(loadingShown, loadingDialog, 0))
                                .subscribe(FollowCompleteAction(presenter, isFollowed), CheckoutDispatcher(29, AnimateHeaderAction(presenter, locationFollowed, 1)))
                                .also { (presenter.disposables as CompositeDisposable).add(it) }
                        }
                    }
                } else {
                    modifier.navigationCallback.showSignInRequired()
                }
            }
            // Actions 9 and 10 delegate: 9 to the fragment's toggleMaxLines, 10 to an
            // OpeningHoursLambda invoked at once.
            9 -> modifier.toggleMaxLines()
            10 -> OpeningHoursLambda(modifier, 1).invoke()
            11 -> {
                val presenter = modifier.presenter as HomePresenter
                val location = presenter.locationFlow.value
                if (location != null) {
                    presenter.externalLinksUtils.let { utils ->
                        val uri = Uri.fromParts("mailto", location.email, null)
                        val intent = Intent(Intent.ACTION_SENDTO, uri)
                        utils.host.startActivity(Intent.createChooser(intent, utils.host.getString(R.string.title_email)))
                    }
                }
            }
            // Action 12 and any value without its own branch open directions.
            12 -> modifier.openDirections()
            else -> modifier.openDirections()
        }
    }
}
