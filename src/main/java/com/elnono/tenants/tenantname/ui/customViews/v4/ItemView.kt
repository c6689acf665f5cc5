/*
 * A card that shows a label and an image, both found by id once the view's children are inflated.
 */
package com.elnono.tenants.tenantname.ui.customViews.v4

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.elnono.tenants.tenantname.R

class ItemView(context: Context, attrs: AttributeSet?
) : MaterialCardView(context, attrs) {

    var label: TextView? = null
    var imageView: ImageView? = null

    /** The title line of the item; it is the same view as [label]. */
    val titleView: TextView?
        get() = label

    /**
     * A resource id of 0 is never a valid resource, so it is ignored and the current image stays.
     */
    fun setImage(id: Int) {
        if (id != 0) imageView?.setImageResource(id)
    }

    fun setImage(drawable: Drawable?) {
        imageView?.setImageDrawable(drawable)
    }

    /**
     * Until this runs, or if the ids are missing, both views are null and the setters do nothing.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        label = findViewById(R.id.label)
        imageView = findViewById(R.id.imageview)
    }
}
