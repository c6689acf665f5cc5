/*
 * A horizontal LinearLayout that fills itself with the views for one module, chosen by module
 * type. Maps get a map card centred on the last known location or the module's region. Loyalty
 * gets a placeholder, a loyalty item or an award card that loads its balance. Static and CTA
 * modules get one view per item, and Secret DJ gets a card with a logged-in or logged-out module.
 * Other types add nothing. bind must run before the first measure, since onMeasure reads the
 * lateinit module.
 */
package com.elnono.tenants.tenantname.ui.customViews.v4

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import awards.findModuleAward
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.card.MaterialCardView
import com.elnono.secretdj.SecretDjUiModuleFactory
import com.smartlook.android.core.api.extension.setSensitive
import com.dorvono.peppersdk.model.view.Module
import com.dorvono.peppersdk.model.view.ModuleItem
import app.error.handling.ErrorHandler
import app.analytics.TenantConfig
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import extensions.ZOOM_LOG_BASE
import extensions.setOnSingleClickListener
import app.util2.setVisible
import home.AwardItemView
import app.home2.LatLngZoomAction
import app.home2.ModuleItemViewFactory
import app.home2.ModuleView
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlin.math.ln
import app.api.LoyaltyApi
import modules.BannerSize
import types.ModuleCategory
import banners.heightMeasureSpec
import timber.log.Timber

class FlowLayout(context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs, 0), ModuleView {
    init {
        orientation = HORIZONTAL
    }
    private lateinit var moduleItemFactory: ModuleItemViewFactory
    private lateinit var module: Module

    override fun getViewGroup(): ViewGroup = this

    override fun getView(): View = this

    override fun bind(pepperSdk: PepperRepository, storageHelper: UserPrefsStore, configDataManager: TenantConfig,
                      module: Module, moduleItemFactory: ModuleItemViewFactory
    ) {
        this.module = module
        this.moduleItemFactory = moduleItemFactory
        val moduleType = module.type
        when (moduleType) {
            ModuleCategory.MAPS -> {
                // Inflated without attaching, so the card can be styled before addView.
                val root = LayoutInflater.from(context).inflate(2131493173, this, false)
                // If the layout has no view with this id, binding stops with an exception that
                // names the missing resource.
                val mapView = ViewBindings.findChildViewById<MapView>(root, 2131296985)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + root.resources.getResourceName(2131296985)
                    )
                val card = root as MaterialCardView
                mapView.setSensitive(true)
                // The device's last location wins; the module's region centre is used only when no
                // location is known.
                val location = moduleItemFactory.locationProvider.lastLocation
                if ("MapView".isBlank()) {
                    Timber.d("init() called")
                } else {
                    // Timber applies the tag to the next log call only.
                    Timber.tag("MapView")
                    Timber.d("init() called")
                }
                var latLng: LatLng? = null
                if (location != null) {
                    latLng = LatLng(location.latitude, location.longitude)
                } else {
                    val region = module.properties?.region
                    if (region != null) {
                        latLng = LatLng(region.latitude, region.longitude)
                    }
                }
                // The default zoom stays 12 when the location is known or when there is no region.
                var zoom = 12.0f
                if (location == null) {
                    val region = module.properties?.region
                    if (region != null) {
                        // zoom level derived from the region's radius on a logarithmic scale
                        val minZoomLog = ln(0.04) / ZOOM_LOG_BASE
                        val scale = 1.5 / (minZoomLog - ln(0.1) / ZOOM_LOG_BASE)
                        // If ZOOM_LOG_BASE is nonzero it cancels out, leaving zoom = 13 - 1.5 *
                        // ln(radius / 0.04) / ln(2.5). Radius 0.04 gives 13, 0.1 gives 11.5 and
                        // 0.25 gives 10, so a larger region zooms out.
                        zoom = (ln(region.radius) / ZOOM_LOG_BASE * scale + (13.0 - minZoomLog * scale)).toFloat()
                    }
                }
                // With neither location nor region, the camera is not moved.
                if (latLng != null) {
                    mapView.moveCamera(LatLngZoomAction(latLng, zoom))
                }
                mapView.mapSettings = moduleItemFactory.mapSettings
                val screenActions = moduleItemFactory.screenActions
                mapView.setOnMapClickListener { screenActions.openLocations() }
                moduleItemFactory.cardStyler.applyStyle(card, false)
                addView(card)
            }
            ModuleCategory.LOYALTY -> {
                val prefs = moduleItemFactory.storageHelper
                val isLoggedIn = prefs.isLoggedIn
                val resourceProvider = moduleItemFactory.resourceProvider
                val view: MaterialCardView
                // Logged-out users see a placeholder item. Logged-in Square loyalty users without
                // an external loyalty id get the loyalty item. Everyone else gets an award card.
                if (!isLoggedIn) {
                    view = moduleItemFactory.createItemView(this, resourceProvider.getDrawable("awards_placeholder"))
                } else {
                    val config = moduleItemFactory.configDataManager
                    if (config.isSquareLoyalty && prefs.user?.externalLoyaltyId.isNullOrBlank()) {
                        view = moduleItemFactory.createLoyaltyItem(this)
                    } else {
                        val awardView = AwardItemView(
                            context, moduleItemFactory.cardStyler, config, moduleItemFactory.pepperSdk, resourceProvider
                        )
                        // The award found here is used for clicks, while the card's contents come
                        // from a second lookup called with false.
                        val award = findModuleAward(config, module, true)
                        awardView.module = module
                        awardView.setUpWithAward(findModuleAward(awardView.configDataManager, module, false))
                        awardView.subtitleTwoTV.setVisible(false)
                        val schemeId = module.properties.schemeId ?: ""
                        val sdk = awardView.pepperSdk
                        val progressSubject = awardView.progressSubject
                        // The balance is fetched off the main thread and shown on it. The progress
                        // subject is true while the request runs and false when it ends in any
                        // way. A failure shows a null balance after the error handlers have run,
                        // and the subscription is kept in the award view's disposables.
                        sdk.api.create(LoyaltyApi::class.java).getLoyaltyBalance(schemeId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .onErrorResumeNext { error: Throwable -> Single.error(error) }
                            .compose(ErrorHandler.handleSessionErrors(sdk.sessionHandler))
                            .compose(ErrorHandler.handleErrors(null))
                            .doOnSubscribe { progressSubject.onNext(true) }
                            .doFinally { progressSubject.onNext(false) }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ awardView.showBalance(it) }, { awardView.showBalance(null) })
                            .addTo(awardView.disposables)
                        val screenActions = moduleItemFactory.screenActions
                        val onAwardClick = { screenActions.openAward(award) }
                        // The info button and the whole card run the same open-award action.
                        awardView.setOnInfoClickListener { onAwardClick() }
                        awardView.setOnSingleClickListener(onAwardClick)
                        view = awardView
                    }
                }
                addView(view)
            }
            // One static item view per item; a null item list adds nothing.
            ModuleCategory.STATIC -> module.items
                ?.forEach {
                    addView(moduleItemFactory.createStaticItemView(module, it as ModuleItem, this))
                }
            // One call-to-action view per item; a null item list adds nothing.
            ModuleCategory.CTA -> module.items
                ?.forEach {
                    addView(moduleItemFactory.createCtaItemView(it as ModuleItem, this))
                }
            ModuleCategory.SECRET_DJ -> {
                val card = MaterialCardView(context, null)
                moduleItemFactory.cardStyler.applyStyle(card, false)
                val isLoggedIn = moduleItemFactory.storageHelper.isLoggedIn
                val screenActions = moduleItemFactory.screenActions
                val moduleView: View
                if (isLoggedIn) {
                    moduleView = SecretDjUiModuleFactory.createLoggedInModule(context, this, false)
                    // The logged-in module opens the screen action built from the action provider
                    // and 10; the logged-out module opens login.
                    moduleView.setOnSingleClickListener { app.home2.ScreenActions(moduleItemFactory.actionProvider, 10).invoke() }
                } else {
                    moduleView = SecretDjUiModuleFactory.createLoggedOutModule(context, this, false)
                    moduleView.setOnSingleClickListener { screenActions.openLogin() }
                }
                card.addView(moduleView)
                val params = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                params.leftMargin = moduleItemFactory.resourceProvider.getDimension(2131099756).toInt()
                // Right margin mirrors the left, so the card is inset equally on both sides.
                params.rightMargin = params.leftMargin
                card.layoutParams = params
                moduleView.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
                )
                addView(card)
            }
            else -> {}
        }
    }

    /**
     * Keeps the width spec and replaces the height spec with one computed from the width. Maps and
     * loyalty always use the DOUBLE banner size; other types use the module's own banner size.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val moduleType = module.type
        val measureSpec = when (moduleType) {
            ModuleCategory.MAPS, ModuleCategory.LOYALTY -> {
                BannerSize.DOUBLE.heightMeasureSpec(MeasureSpec.getSize(widthMeasureSpec))
            }
            else -> module.moduleDisplay.bannerSize.heightMeasureSpec(MeasureSpec.getSize(widthMeasureSpec))
        }
        super.onMeasure(widthMeasureSpec, measureSpec)
    }
}
