/*
 * Builds a layered product picture: a base image fills the card, and a ConstraintLayout above it
 * holds containers placed by percent guidelines, each holding image slots that accept only listed
 * modifier ids. setUpWithProduct rebuilds the slots and the id-to-image map from the product's
 * dynamic image config, applies one ConstraintSet, and then calls loadProductImages. That method
 * puts each selected modifier's image into the first free slot that accepts it. Both collections
 * are shared state, so they must be rebuilt by setUpWithProduct before loadProductImages can place
 * anything.
 */
package com.elnono.tenants.tenantname.ui.customViews.v4

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.annotation.CheckResult
import app.session.Product
import coil.Coil
import coil.dispose
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.elnono.tenants.tenantname.ui.customViews.AspectRatioCardView
import com.dorvono.peppersdk.model.menu.ImageTypeEnum
import com.dorvono.peppersdk.model.menu.OrientationTypeEnum
import com.dorvono.peppersdk.model.menu.ProductDynamicImageConfig
import app.error.handling.ImageRequests
import app.home2.ContainerInfo
import app.home2.ImageInfo
import images.loadImage
import kotlin.math.max

class CustomProductVisualiserImageView(context: Context, attrs: AttributeSet
) : AspectRatioCardView(context, attrs) {
    /**
     * Parent of every container built in setUpWithProduct; its children are removed on each setup.
     */
    private val constraintLayout: ConstraintLayout
    private val backgroundImage: AppCompatImageView
    private var product: Product? = null
    /**
     * Slots in creation order, which is container order and then index inside a container, so an
     * earlier slot wins when several accept the same modifier.
     */
    private val imageSlots = mutableListOf<ContainerInfo>()
    /**
     * Image URL and sort key per id; setup fills it from the config's imageModels keys, and
     * lookups use modifier product ids.
     */
    private val productImages = mutableMapOf<String, ImageInfo>()

    /**
     * The background is added before the constraint layout, so it is drawn beneath the modifier
     * images.
     */
    init {
        backgroundImage = AppCompatImageView(context).apply {
            id = View.generateViewId()
            scaleType = ImageView.ScaleType.FIT_XY
        }
        addView(backgroundImage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        constraintLayout = ConstraintLayout(context).also {
            addView(it, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
    }

    @CheckResult
    fun setUpWithProduct(product: Product) {
        this.product = product
        productImages.clear()
        constraintLayout.removeAllViews()
        imageSlots.clear()
        val dynamicImageConfig = product.dynamicImageConfig

        backgroundImage.loadImage(dynamicImageConfig?.baseImageUrl)
        (dynamicImageConfig?.imageModels as Map<String, ProductDynamicImageConfig.ImageModel>?)?.forEach {
            productImages[it.key] = ImageInfo(it.value.imageUrl, it.value.sort)
        }
        // One ConstraintSet collects the constraints of every container and is applied once, after
        // all containers have been added.
        val set = ConstraintSet()
        (dynamicImageConfig?.containers as List<ProductDynamicImageConfig.ContainerModel>?)?.forEach {
            // SINGLE gives every container a FrameLayout of stacked slots, and so does a STACKED
            // container under RELATIVE. VERTICAL or HORIZONTAL under RELATIVE gives a Flexbox row
            // or column. A null image type adds no container.
            when (dynamicImageConfig.imageType) {
                ImageTypeEnum.SINGLE -> addImageContainer(it, set)
                ImageTypeEnum.RELATIVE -> {
                    when (it.orientationType) {
                        OrientationTypeEnum.VERTICAL, OrientationTypeEnum.HORIZONTAL -> {
                            val layout = FlexboxLayout(context).apply {
                                flexDirection = when (it.orientationType) {
                                    OrientationTypeEnum.VERTICAL -> FlexDirection.COLUMN
                                    OrientationTypeEnum.HORIZONTAL -> FlexDirection.ROW
                                    else -> return@forEach
                                }
                                flexWrap = FlexWrap.NOWRAP
                                id = View.generateViewId()
                                constraintLayout.addView(this)
                            }
                            it.applyContainerConstraints(set, layout)

                            // Each container gets count slots; a count of zero gives an empty
                            // container.
                            for (item in 0 until it.count) {
                                ImageView(context).apply {
                                    scaleType = ImageView.ScaleType.FIT_XY
                                    id = View.generateViewId()
                                    layout.addView(this, FlexboxLayout.LayoutParams(
                                        FlexboxLayout.LayoutParams.MATCH_PARENT,
                                        FlexboxLayout.LayoutParams.WRAP_CONTENT
                                    ).apply {
                                        // Every child gets the same grow factor, so free space is
                                        // split evenly: with count 3, each image gets a third.
                                        flexGrow = 1f/it.count
                                    })
                                    imageSlots.add(
                                        ContainerInfo(imageView = this, suitableFor = it.suitableFor as List<String>)
                                    )
                                }
                            }
                        }
                        OrientationTypeEnum.STACKED -> addImageContainer(it, set)
                    }
                }
                null -> {}
            }
        }
        // Applied only after all containers are children of constraintLayout, since the set refers
        // to their generated ids.
        set.applyTo(constraintLayout)
        // The product was just stored in the field, so the id check inside loadProductImages
        // passes.
        loadProductImages(product)
        // Enqueues a request for every image URL through Coil's shared loader, with no target
        // view, so all modifier images start loading whether or not they are selected.
        for (obj in productImages) {
            val imageLoader = Coil.imageLoader(context)
            val request = ImageRequests.buildImageRequest(obj.value.url, context)
            imageLoader.enqueue(request)
        }
    }

    companion object {
        /**
         * Puts a container at fractional offsets x and y and sizes it to fractional width and
         * height of the parent. Example: in a 400 by 300 parent, x 0.25, y 0.5, width 0.5 and
         * height 0.25 give a 200 by 75 container whose top-left corner is at 100, 150.
         */
        private fun ProductDynamicImageConfig.ContainerModel.applyContainerConstraints(
            set: ConstraintSet,
            container: ViewGroup
        ) {
            val relativeConstraintTopLeft = View.generateViewId()
            val relativeConstraintRightBottom = View.generateViewId()
            set.create(relativeConstraintTopLeft, ConstraintSet.VERTICAL_GUIDELINE)
            set.create(relativeConstraintRightBottom, ConstraintSet.HORIZONTAL_GUIDELINE)

            set.setGuidelinePercent(relativeConstraintTopLeft, x)
            set.setGuidelinePercent(relativeConstraintRightBottom, y)

            // Left and top are pinned to the guidelines and right and bottom to the parent, and
            // the zero biases below push the container against the guidelines.
            set.connect(container.id, ConstraintSet.LEFT, relativeConstraintTopLeft, ConstraintSet.LEFT)
            set.connect(container.id, ConstraintSet.TOP, relativeConstraintRightBottom, ConstraintSet.TOP)
            set.connect(container.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            set.connect(container.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            set.setHorizontalBias(container.id, 0.0f)   // editing horizontal bias
            set.setVerticalBias(container.id, 0.0f)   // editing vertical bias
            set.constrainPercentWidth(container.id, width)
            set.constrainPercentHeight(container.id, height)
        }
    }

    private fun loadProductImages(product: Product?) {
        product?.let { p ->
            if (this@CustomProductVisualiserImageView.product?.id == p.id) {
                // Each modifier group's selected ids are mapped to products in that group, and ids
                // with no match are dropped. The result is ordered by image sort key, and
                // modifiers without an image sort first because null sorts lowest.
                val selectedModifiers = p.modifiers?.flatMap { m ->
                    m.selected.mapNotNull { selectedId ->
                        m.products.firstOrNull {
                            selectedId == it.id
                        }
                    }
                }?.sortedBy {
                    productImages[it.id]?.sort
                }
                imageSlots.forEach {
                    if (it.occupiedWith != null) {
                        it.occupiedWith = null
                        // Disposing cancels a pending load, so an old image cannot land in the
                        // slot after it is cleared.
                        it.imageView.dispose()
                        it.imageView.setImageBitmap(null)
                    }
                }
                selectedModifiers?.forEach { selectedModifier ->
                    // each modifier takes the first free slot that accepts it
                    val firstOrNull =
                        imageSlots.firstOrNull {
                            it.suitableFor.contains(selectedModifier.id) && it.occupiedWith == null
                        }
                    if (firstOrNull != null) {
                        firstOrNull.occupiedWith = selectedModifier.id
                        // The larger side of the slot is used as the target size. A 120 by 80 slot
                        // gives 120; a slot not yet laid out has 0, which becomes null.
                        val maxOf = max(firstOrNull.imageView.height, firstOrNull.imageView.width).takeIf { it != 0 }
                        firstOrNull.imageView.loadImage(url = productImages[selectedModifier.id]?.url, size = maxOf, resize = true)
                    }
                }
            }
        }
    }

    /**
     * Every slot fills the whole FrameLayout, so the slots overlap and a slot added later draws
     * over earlier ones.
     */
    private fun addImageContainer(it: ProductDynamicImageConfig.ContainerModel, set: ConstraintSet) {
        val layout = FrameLayout(context).apply {
            id = View.generateViewId()
            constraintLayout.addView(this)
        }
        it.applyContainerConstraints(set, layout)

        for (item in 0 until it.count) {
            ImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_XY
                id = View.generateViewId()
                layout.addView(this,  LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                imageSlots.add(
                    ContainerInfo(imageView = this, suitableFor = it.suitableFor as List<String>)
                )
            }
        }
    }
}
