/*
 * Pairs an image view with the strings it suits and a mutable slot for the one it holds, which is
 * null while free.
 */
package app.home2

import android.widget.ImageView

data class ContainerInfo(
    val imageView: ImageView,
    val suitableFor: List<String>,
    var occupiedWith: String? = null,
)
