package com.dorvono.peppersdk.model.menu

/**
 * The divisions that [ProductDynamicImageConfig.ContainerModel.getOrientationType] returns, by the
 * codes it maps the "division" text to: "vertical" (1), "horizontal" (2) and "layered" (3, also
 * the default), whose slots are stacked on top of each other.
 */
object OrientationTypeEnum {
    const val VERTICAL = 1
    const val HORIZONTAL = 2
    const val STACKED = 3
}
