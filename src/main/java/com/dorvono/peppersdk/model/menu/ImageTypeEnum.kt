package com.dorvono.peppersdk.model.menu

/**
 * The image types that [ProductDynamicImageConfig.getImageType] returns, by the codes it maps the
 * "type" text to: "BOX" (1, also the fallback) lays its containers out by their division, each
 * placed relative to the product image; "LAYER" (2) stacks every container's images as single
 * full-size layers.
 */
object ImageTypeEnum {
    const val RELATIVE = 1
    const val SINGLE = 2
}
