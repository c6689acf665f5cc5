package com.elnono.secretdj.ui

import com.elnono.secretdj.api.model.common.Image
import com.elnono.secretdj.api.model.common.ItemsItem

/** Turns the artwork of digest entries into URLs of the size each view shows. */
class SecretDjUriResolver {

    /** Edge length, in pixels, asked for each use of an image. */
    enum class ItemSize(val pixels: Int) {
        SMALL(150),
        MEDIUM(300),
        LARGE(600),
    }

    /**
     * The url of [image] with its {size} placeholder set to [size]; a url without the placeholder
     * is returned as it is. Null when there is no image.
     */
    fun getURLWithSize(image: Image?, size: ItemSize): String? =
        image?.url?.replace(SIZE_PLACEHOLDER, size.pixels.toString())

    /** The small artwork of a song row. */
    fun getSongThumbUri(item: ItemsItem): String? = getURLWithSize(item.image, ItemSize.SMALL)

    /** The full-size artwork of a song's details, or the large size when there is none. */
    fun getSongHiFiUri(item: ItemsItem): String? =
        item.image?.hifiUrl ?: getURLWithSize(item.image, ItemSize.LARGE)

    private companion object {
        const val SIZE_PLACEHOLDER = "{size}"
    }
}
