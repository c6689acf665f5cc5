package app.ui.mapping

/** Base of the mappers of image buttons: image views that are tapped like buttons. */
abstract class ImageViewBase : ImageViewBase2()
