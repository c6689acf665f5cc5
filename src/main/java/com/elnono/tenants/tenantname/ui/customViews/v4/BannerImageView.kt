/*
 * Image view whose height follows its measured width, according to a banner size chosen in XML.
 * The styleable integer 0 to 3 picks one of four BannerSize values; a missing value gives 0 and so
 * SINGLE, and any other number also falls back to SINGLE. onMeasure keeps the width spec and
 * replaces the height spec with the one that size derives from the width.
 */
package com.elnono.tenants.tenantname.ui.customViews.v4

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import banners.heightMeasureSpec
import com.elnono.tenants.tenantname.R
import modules.BannerSize

class BannerImageView : AppCompatImageView {

    private lateinit var bannerHeight: BannerSize

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet, 0) {
        context.obtainStyledAttributes(attributeSet, R.styleable.BannerImageView).let { array ->
            bannerHeight = when (array.getInt(R.styleable.BannerImageView_bannerHeight, 0)) {
                0 -> BannerSize.SINGLE
                1 -> BannerSize.DOUBLE
                2 -> BannerSize.FAVOURITE
                3 -> BannerSize.FAVOURITE_LISTING
                else -> BannerSize.SINGLE
            }
            // The TypedArray is released once its single value has been read.
            array.recycle()
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        super.onMeasure(
                widthMeasureSpec,
                bannerHeight.heightMeasureSpec(width)
        )
    }
}
