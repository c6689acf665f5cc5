/*
 * Lets an image-renderer subclass wire up an avatar view and line a large image up with that
 * avatar. bindLayoutResult sets an insets listener and a click handler, starts the avatar load and
 * observes the loader's results. drawShadow first moves the image with a translation and then may
 * replace it with a taller copy that is padded at the top, clearing the translation.
 */
package app.ui.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.asLiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.checkout.flow.DispatchFunction
import androidx.core.graphics.ColorUtils
import app.layout.ItemViews
import app.misc.ClickHandler
import app.misc.SharedCallback
import app.navigation.Navigator
import app.theme.ThemeTinter
import androidx.core.view.ViewCompat
import checkin.AvatarPhotoManager
import com.google.android.material.imageview.ShapeableImageView
import kotlin.math.ceil

/**
 * Base [ImageRenderer] that can line an image up with another view,
 * extending the image's top edge where moving it alone is not enough.
 */
abstract class ShadowRenderer(
    val context: Context,
    val styleProvider: ThemeTinter,
    val imageLoader: AvatarPhotoManager,
    val shadowPainter: Navigator,
) : ImageRenderer
{
    override fun bindLayoutResult(layoutEngineResult: ItemViews)
    {
        val container = layoutEngineResult.contentContainer
        if (container != null)
        {
            ViewCompat.setOnApplyWindowInsetsListener(container, SharedCallback(17))
        }

        val imageView = layoutEngineResult.avatar
        if (imageView != null)
        {
            imageLoader.loadAvatar(imageView)
            imageView.setOnClickListener(ClickHandler(5, this))

            // Observe the loader's results only when the view has a lifecycle owner
            imageView.findViewTreeLifecycleOwner()?.let {
                // Each emitted result reaches DispatchFunction(20, imageView) through
                // FunctionObserver id 0, and the observation ends when that owner's lifecycle is
                // destroyed.
                imageLoader.resultFlow.asLiveData().observe(it, FunctionObserver(0, DispatchFunction(20, imageView)))
            }
        }
    }

    /**
     * Aligns the image with the vertical centre of [avatarImageView]. Unless the image's top row is a
     * single colour equal to the palette's background, the image is padded at the top instead of moved.
     */
    fun drawShadow(
        parentViewGroup: ImageView,
        avatarImageView: ShapeableImageView,
        hiResImage: BitmapDrawable,
    ) {
        // sum the offsets from the avatar up to the image view's parent
        val parentImage = parentViewGroup.parent as ViewGroup
        // Adding each ancestor's top up to parentImage gives the avatar's top in parentImage's
        // coordinates; parentImage must be an ancestor of the avatar, otherwise the climb leaves
        // the view hierarchy and a cast fails.
        var yAxis = avatarImageView.top

        var matchWidth = avatarImageView.parent as ViewGroup
        while (matchWidth != parentImage) {
            yAxis += matchWidth.top
            matchWidth = matchWidth.parent as ViewGroup
        }
        val axisReference = yAxis + avatarImageView.height / 2.0f
        // The subtracted term is computed in Int: with a 640-px bitmap and a 1080-px view it is
        // 1080 * 108 / 640 = 182 after truncation, and the whole offset is in view pixels.
        val squareToPaint =
            axisReference - parentViewGroup.top - (parentViewGroup.width * (hiResImage.bitmap.width * 108 / 640) / hiResImage.bitmap.width)
        parentViewGroup.translationY = squareToPaint

        if (squareToPaint != 0.toFloat()) {
            // read the top row of the image
            val pixels = IntArray(hiResImage.bitmap.width)
            hiResImage.bitmap.getPixels(
                pixels,
                0,
                hiResImage.bitmap.width,
                0,
                0,
                hiResImage.bitmap.width,
                1
            )
            var shadowColor = ColorUtils.setAlphaComponent(pixels[0], 255)
            val isUniformShadow =
                if ((pixels[0] shr 24 and 0xff) != 255) pixels.all {
                    ColorUtils.setAlphaComponent(
                        it,
                        255
                    ) == shadowColor
                } else pixels.all {
                    it == shadowColor
                }
            if ((!isUniformShadow || shadowColor != styleProvider.getPalette().backgroundColor)) {
                // Converts the view-pixel offset into bitmap rows and rounds up, so 640 / 1080 *
                // 90 = 53.3 gives 54 rows; a negative offset gives a negative count and a shorter
                // bitmap. The config!! below throws if the source bitmap reports no config.
                val yPixelsToShift = ceil(hiResImage.bitmap.width.toFloat() / parentViewGroup.width * squareToPaint)
                val shiftedImage: Bitmap = Bitmap.createBitmap(
                    context.resources.displayMetrics,
                    hiResImage.bitmap.width,
                    (hiResImage.bitmap.height + yPixelsToShift).toInt(),
                    hiResImage.bitmap.config!!,
                    false
                )
                val canvas = Canvas(shiftedImage)
                canvas.drawColor(styleProvider.getPalette().backgroundColor)
                val destRect = RectF()
                // Indexed assignment on RectF calls set(left, top, right, bottom), so the image is
                // drawn at full size directly below the padding band.
                destRect[0F, yPixelsToShift, hiResImage.bitmap.width.toFloat()] =
                    hiResImage.bitmap.height + yPixelsToShift
                canvas.drawBitmap(hiResImage.bitmap, null, destRect, null)
                // With a uniform top row the band is filled with that colour; otherwise the top
                // row is copied once per band row, stretching the edge upward.
                if (isUniformShadow) {
                    destRect[0F, 0F, hiResImage.bitmap.width.toFloat()] =
                        yPixelsToShift
                    val paint = Paint()
                    paint.color = shadowColor
                    canvas.drawRect(destRect, paint)
                } else {
                    val srcRect = Rect(
                        0,
                        0,
                        hiResImage.bitmap.width,
                        1
                    )
                    destRect[0F, 0F, hiResImage.bitmap.width.toFloat()] = 1f
                    for (i in 0 until yPixelsToShift.toInt()) {
                        canvas.drawBitmap(hiResImage.bitmap, srcRect, destRect, null)
                        destRect.offset(0f, 1f)
                    }
                }
                // The padding now carries the shift, so the translation is cleared to keep the
                // image from being moved twice.
                parentViewGroup.translationY = 0f
                parentViewGroup.setImageBitmap(shiftedImage)
            }
        }
    }
}
