/*
 * A card that shows the name and distance of the first nearby location delivered on an Otto bus,
 * with TickerView fields that animate text changes. onFinishInflate looks up the child views, and
 * bindData stores the bus and tenant config and shows placeholders. Attaching registers the view
 * on the bus, so bindData must run before attachment because eventBus is lateinit.
 */
package com.elnono.tenants.tenantname.ui.customViews.v4

import android.content.Context
import android.icu.util.LocaleData
import android.icu.util.ULocale
import android.os.Build
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.ColorInt
import com.squareup.otto.Bus
import app.request.NearbyLocationsEvent
import app.util.AppUtils
import com.google.android.material.card.MaterialCardView
import com.elnono.tenants.tenantname.R
import com.robinhood.ticker.TickerView
import com.dorvono.peppersdk.model.locations.Location
import com.squareup.otto.Subscribe
import app.analytics.TenantConfig

class SimpleLocationView : MaterialCardView {
    lateinit var eventBus : Bus
    lateinit var configDataManager : TenantConfig
    var registered = false
    lateinit var labelTv: TextView
    lateinit var locationNameTv : TickerView
    lateinit var distanceTv : TickerView


    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {}

    override fun onFinishInflate() {
        super.onFinishInflate()
        this.labelTv = findViewById(R.id.label)
        this.locationNameTv = findViewById(R.id.text1)
        this.distanceTv = findViewById(R.id.distance)
        // The ticker animates only through the characters in this list, while others change
        // without the scrolling animation.
        this.locationNameTv.setCharacterLists("-abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789")
        this.distanceTv.setCharacterLists("-abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789")
    }

    fun bindData(bus: Bus, data: TenantConfig) {
        this.eventBus = bus
        this.configDataManager = data
        // Resets both tickers to placeholders, which needs onFinishInflate to have run first.
        setLocation(null as Location?)
    }

    private fun setLocation(location: Location?) {
        // The placeholder stays when the location has no distance or the formatter returns null.
        var distance = "--.-"
        if (location == null) {
            this.locationNameTv.setText("--------")
            this.distanceTv.setText(distance)
        } else {
            this.locationNameTv.setText(location.getTitle())
            val distanceView = this.distanceTv
            val dist: Double? = location.getDistance()?.toDouble()
            if (dist != null) {
                val config = this.configDataManager
                val formatted: String?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    formatted = when (LocaleData.getMeasurementSystem(ULocale.getDefault())) {
                        LocaleData.MeasurementSystem.US, LocaleData.MeasurementSystem.UK ->
                            AppUtils.formatMiles(dist)
                        LocaleData.MeasurementSystem.SI -> AppUtils.formatKilometers(dist)
                        else -> AppUtils.formatDistance(config, dist)
                    }
                } else {
                    formatted = AppUtils.formatDistance(config, dist)
                }

                if (formatted != null) {
                    distance = formatted
                }
            }
            distanceView.setText(distance)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The registered flag stops a second register on re-attach and pairs each unregister with
        // a register.
        if (!registered) {
            eventBus.register(this)
            registered = true
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (registered) {
            eventBus.unregister(this)
            registered = false
        }
    }

    @Subscribe
    fun onNearbyLocationsUpdated(event: NearbyLocationsEvent) {
        val locations: MutableList<Location?>? = event.locations
        if (locations != null && !locations.isEmpty()) {
            // Only the first entry is shown, and a null first entry restores the placeholders.
            setLocation(locations.get(0))
        }
    }

    /**
     * Routes plain background colour calls to the card background, so the card keeps its own
     * shaped background instead of having it replaced.
     */
    override fun setBackgroundColor(@ColorInt color: Int) {
        setCardBackgroundColor(color)
    }

    fun setTextColor(@ColorInt c :Int) {
        labelTv.setTextColor(c)
        locationNameTv.setTextColor(c)
        distanceTv.setTextColor(c)
    }

}
