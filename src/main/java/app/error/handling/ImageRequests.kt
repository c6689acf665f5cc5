package app.error.handling

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.util2.AppUtils
import androidx.core.view.ViewCompat
import targets.CallbackTarget

/**
 * Utility object responsible for constructing and enqueueing image loading
 * requests, and for a few screen size and window inset helpers.
 */
object ImageRequests {

    /**
     * A plain request for [data]: cached in memory, no placeholder, spinner or rounding, with a
     * crossfade. Enqueued without a target, it only fills the caches ahead of use.
     */
    fun buildImageRequest(data: String, context: Context): coil.request.ImageRequest =
        buildImageRequest(data, context, false, true, null, null, null, true, true, null)

    /**
     * Builds a configured image request from the provided parameters.
     *
     * @param data Image source
     * @param context Application context
     * @param useSpinnerAsPlaceholder Shows loading spinner
     * @param memoryCacheEnabled Controls cache usage
     * @param error Error drawable
     * @param placeHolder Placeholder drawable
     * @param roundedCornerRadius Optional size in pixels for both dimensions
     * @param useCrossfade Enables the transition
     * @param allowHardwareDrawable Allows hardware bitmaps
     * @param memoryCacheKey cache key; when set, no placeholder is used
     *
     * @return The built request
     */
    fun buildImageRequest(
        data: String,
        context: Context,
        useSpinnerAsPlaceholder: Boolean,
        memoryCacheEnabled: Boolean,
        error: Drawable?,
        placeHolder: Drawable?,
        roundedCornerRadius: Int?,
        useCrossfade: Boolean,
        allowHardwareDrawable: Boolean,
        memoryCacheKey: coil.memory.MemoryCache.Key?
    ): coil.request.ImageRequest {

        val spinner: Drawable? = if (useSpinnerAsPlaceholder) {
            androidx.swiperefreshlayout.widget.CircularProgressDrawable(context).apply {

                // Stroke width of 4dp converted to pixels, e.g. 8px at density 2.0.
                val strokeWidthPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4f,
                    context.resources.displayMetrics
                )
                strokeWidth = strokeWidthPx

                invalidateSelf()

                // 12dp, e.g. 24px at density 2.0.
                centerRadius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f,
                    context.resources.displayMetrics
                )
                invalidateSelf()

                val tv = TypedValue()
                val theme = context.theme
                // The attribute can resolve to a color value or to a color resource; both cases
                // are handled below.
                theme.resolveAttribute(android.R.attr.colorSecondary, tv, true)
                val color = if (tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                    tv.data
                } else {
                    context.getColor(tv.resourceId)
                }
                setColorSchemeColors(color)


                invalidateSelf()

                // Started as soon as it is built, before any request uses it.
                start()
            }
        } else null

        // A memory cache key suppresses any placeholder. Otherwise the spinner and the placeholder
        // are used alone or, when both exist, layered with the spinner drawn over the placeholder.
        val placeholder = if (memoryCacheKey != null) null
        else when {
            spinner != null && placeHolder == null -> spinner
            spinner == null && placeHolder != null -> placeHolder
            spinner != null && placeHolder != null -> LayerDrawable(arrayOf(placeHolder, spinner))
            else -> null
        }

        val builder = coil.request.ImageRequest.Builder(context)
        builder.data(data)
        if (placeholder != null) {
            builder.placeholder(placeholder)

        }
        if (memoryCacheKey != null) builder.placeholderMemoryCacheKey(memoryCacheKey)
        if (error != null) {
            builder.error(error)

        }
        if (!memoryCacheEnabled) {
            // Both policies are disabled together when the memory cache is off.
            builder.memoryCachePolicy(coil.request.CachePolicy.DISABLED)
            builder.diskCachePolicy(coil.request.CachePolicy.DISABLED)
        }

        // A positive radius sets both dimensions; null, zero or negative falls back to a size
        // based on the screen width.
        if (roundedCornerRadius != null && roundedCornerRadius > 0) {
            val size = coil.size.Size(coil.size.Dimension.Pixels(roundedCornerRadius), coil.size.Dimension.Pixels(roundedCornerRadius))
            builder.size(size)



        } else {
            // By default, use the screen width
            val width = getScreenBounds(context).width()
            val size = coil.size.Size(coil.size.Dimension.Pixels(width), coil.size.Dimension.Undefined)
            builder.size(size)



        }

        builder.allowHardware(allowHardwareDrawable)
        if (useCrossfade) builder.crossfade(true)
        return builder.build()
    }

    /**
     * A filter that tints a drawable with [color] (source-atop, so the drawable's own alpha
     * shape is kept). [defaults] is the mask of the arguments the caller left at their defaults
     * and changes nothing.
     */
    fun withAlpha(color: Int, defaults: Int): android.graphics.ColorFilter? =
        androidx.core.graphics.BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            color,
            androidx.core.graphics.BlendModeCompat.SRC_ATOP
        )

    fun getScreenBounds(context: Context): Rect {
        // From API 30 the current window's bounds are used; before that, the display metrics give
        // a rect at 0,0 of the display's pixel size.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = context.getSystemService(WindowManager::class.java).currentWindowMetrics
            windowMetrics.bounds
        } else {
            val displayMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            context.getSystemService(WindowManager::class.java).defaultDisplay.getMetrics(displayMetrics)
            Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        }
    }

    /** Screen bounds whose right edge is limited to 600dp. */
    fun getConstrainedBounds(context: Context): Rect {
        var screenBounds = getScreenBounds(context)
        // Example: at density 2.0 the cap is 1200px, so a 1440px wide screen ends at right = 1200.
        if (screenBounds.width() > AppUtils.dpToPx(600f, context.resources)) {
            screenBounds = Rect(
                screenBounds.left,
                screenBounds.top,
                AppUtils.dpToPx(600f, context.resources).toInt(),
                screenBounds.bottom
            )
        }
        return screenBounds
    }

    /**
     * Builds an image request for [target] and enqueues it.
     *
     * If any callback is provided, the target is wrapped so the callbacks are
     * invoked for loading start, success and error.
     *
     * @param context Application context
     * @param target Target receiving the image
     * @param data Image source
     * @param onLoadingStart Loading started callback
     * @param onLoadingComplete Loading succeeded callback
     * @param onLoadingError Loading failed callback
     *
     * @return Handle of the enqueued request
     */
    fun loadImage(
        context: Context,
        target: coil.target.Target,
        data: String,
        useSpinnerAsPlaceholder: Boolean,
        memoryCacheEnabled: Boolean,
        error: Drawable?,
        placeHolder: Drawable?,
        onLoadingStart: ((Drawable?) -> Unit)?,
        onLoadingComplete: ((Drawable?) -> Unit)?,
        onLoadingError: ((Drawable?) -> Unit)?,
        roundedCornerRadius: Int?,
        useCrossfade: Boolean,
        allowHardwareDrawable: Boolean,
        memoryCacheKey: coil.memory.MemoryCache.Key?
    ): coil.request.Disposable {
        val request = buildImageRequest(
            data,
            context,
            useSpinnerAsPlaceholder,
            memoryCacheEnabled,
            error,
            placeHolder,
            roundedCornerRadius,
            useCrossfade,
            allowHardwareDrawable,
            memoryCacheKey
        )

        // The target is wrapped only when at least one callback is given; otherwise it receives
        // the result directly.
        return if (onLoadingStart != null || onLoadingComplete != null || onLoadingError != null) {
            val loader = coil.Coil.imageLoader(context)
            val builder = request.newBuilder()
            builder.target(CallbackTarget(target, onLoadingStart, target, onLoadingError, target, onLoadingComplete))



            loader.enqueue(builder.build())
        } else {
            val loader = coil.Coil.imageLoader(context)
            val builder = request.newBuilder()
            builder.target(target)



            loader.enqueue(builder.build())
        }
    }

    /**
     * Loads [data] into [view] with the given placeholders: no callbacks, corners, crossfade or
     * cache key, hardware bitmaps allowed.
     */
    fun loadImage(
        view: android.widget.ImageView,
        data: String,
        useSpinnerAsPlaceholder: Boolean,
        memoryCacheEnabled: Boolean,
        error: Drawable?,
        placeHolder: Drawable?
    ): coil.request.Disposable = loadImage(
        view.context, coil.target.ImageViewTarget(view), data, useSpinnerAsPlaceholder, memoryCacheEnabled,
        error, placeHolder, null, null, null, null, false, true, null
    )

    /**
     * Loads an image into [target] with default values for every argument whose
     * bit is set in [defaultsMask]:
     *
     * - `0x8`: spinner placeholder on
     * - `0x20`: no error drawable
     * - `0x400`: no rounded corner radius
     * - `0x800`: no crossfade
     * - `0x1000`: hardware bitmaps allowed
     * - `0x2000`: no memory cache key
     *
     * @return Handle of the enqueued request
     */
    fun loadImageWithDefaults(
        context: Context,
        target: coil.target.Target,
        uri: String,
        errorDrawable: BitmapDrawable?,
        roundedCornerRadius: Int?,
        useCrossfade: Boolean,
        memoryCacheKey: coil.memory.MemoryCache.Key?,
        defaultsMask: Int,
    ): coil.request.Disposable {
        return loadImage(
            context = context,
            target = target,
            data = uri,
            useSpinnerAsPlaceholder = (defaultsMask and 8) != 0,
            memoryCacheEnabled = true,
            error = if ((defaultsMask and 0x20) != 0) null else errorDrawable,
            placeHolder = null,
            onLoadingStart = null,
            onLoadingComplete = null,
            onLoadingError = null,
            roundedCornerRadius = if ((defaultsMask and 0x400) != 0) null else roundedCornerRadius,
            useCrossfade = if ((defaultsMask and 0x800) != 0) false else useCrossfade,
            allowHardwareDrawable = (defaultsMask and 0x1000) != 0,
            memoryCacheKey = if ((defaultsMask and 0x2000) != 0) null else memoryCacheKey,
        )
    }

    /** [loadImageWithDefaults] under the name the phone field's flag loader uses. */
    fun load(
        context: Context,
        target: coil.target.Target,
        uri: String,
        errorDrawable: BitmapDrawable?,
        roundedCornerRadius: Int?,
        useCrossfade: Boolean,
        memoryCacheKey: coil.memory.MemoryCache.Key?,
        defaultsMask: Int,
    ): coil.request.Disposable = loadImageWithDefaults(
        context, target, uri, errorDrawable, roundedCornerRadius, useCrossfade, memoryCacheKey, defaultsMask,
    )

    fun applyTopInsets(view: View, defaultsMask: Int) {
        // Bit 0x1 marks the view as an outer card.
        val isOuterCard = (defaultsMask and 1) != 0
        val initialPadding = view.paddingTop
        // Views without margin layout params count as a zero margin, and views of other types as
        // zero card padding.
        val initialMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        val cardPadding = (view as? androidx.cardview.widget.CardView)?.contentPaddingTop ?: 0
        ViewCompat.setOnApplyWindowInsetsListener(view, TopInsetsListener(isOuterCard, cardPadding, initialPadding, true, initialMargin, null))
    }

    /**
     * Keeps [view] below the status bar by growing its top margin instead of its padding; bit 0x1
     * of [defaultsMask] marks an outer card, as in [applyTopInsets].
     */
    fun applyInsetMargins(view: View, defaultsMask: Int) {
        val isOuterCard = (defaultsMask and 1) != 0
        val initialPadding = view.paddingTop
        val initialMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        val cardPadding = (view as? androidx.cardview.widget.CardView)?.contentPaddingTop ?: 0
        ViewCompat.setOnApplyWindowInsetsListener(view, TopInsetsListener(isOuterCard, cardPadding, initialPadding, false, initialMargin, null))
    }

    /** Pads [view] clear of the bottom bars; the flags and mask read as in [applyBottomInsets]. */
    fun applyInsetPadding(view: View, insetFlags: Int, defaultsMask: Int) =
        applyBottomInsets(view, insetFlags, defaultsMask)

    fun applyBottomInsets(
        view: View,
        insetFlags: Int,
        defaultsMask: Int
    ) {
        val isOuterCard = (defaultsMask and 1) != 0
        // Bit 0x4 replaces insetFlags with 10; bit 0x8 sets excludePadding.
        val flags = if ((defaultsMask and 4) != 0) 10 else insetFlags
        val excludePadding = (defaultsMask and 8) != 0
        val initialPadding = view.paddingBottom
        val initialMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        val cardPadding = (view as? androidx.cardview.widget.CardView)?.contentPaddingBottom ?: 0
        ViewCompat.setOnApplyWindowInsetsListener(
            view,
            BottomInsetsListener(flags, isOuterCard, cardPadding, null, initialPadding, excludePadding, initialMargin)
        )
    }

    /** Pads [view] clear of the navigation bar and the keyboard, as a plain view (not a card). */
    fun applyBottomInsets(view: View) = applyBottomInsets(
        view,
        androidx.core.view.WindowInsetsCompat.Type.navigationBars() or androidx.core.view.WindowInsetsCompat.Type.ime(),
        0,
    )

    fun isTabletWidth(context: Context): Boolean {
        val screenWidth = getScreenBounds(context)
        // Exactly 600dp already counts as tablet width, while the cap in getConstrainedBounds
        // applies only above it.
        return screenWidth.width() >= AppUtils.dpToPx(600f, context.resources)
    }



    /** [getConstrainedBounds] of this context, for callers that read it as an extension. */
    @JvmName("constrainedBoundsOf")
    fun Context.getConstrainedBounds(): Rect = getConstrainedBounds(this)

    /** [getConstrainedBounds] under the name its callers use. */
    fun getContentBounds(context: Context): Rect = getConstrainedBounds(context)

    /** [getScreenBounds] under the name its callers use. */
    fun getWindowBounds(context: Context): Rect = getScreenBounds(context)

    /** [isTabletWidth] under the name its callers use. */
    fun isLargeScreen(context: Context): Boolean = isTabletWidth(context)

    /**
     * Pads an activity's [root] clear of the status and navigation bars (and a cutout), on top of
     * the padding the layout gives it.
     */
    fun applyTo(root: View) {
        val left = root.paddingLeft
        val top = root.paddingTop
        val right = root.paddingRight
        val bottom = root.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
            val bars = insets.getInsets(
                androidx.core.view.WindowInsetsCompat.Type.systemBars() or androidx.core.view.WindowInsetsCompat.Type.displayCutout()
            )
            view.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom)
            insets
        }
    }
}
