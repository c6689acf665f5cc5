/*
 * Wraps another drawable and draws it shifted by offsetX and offsetY, forwarding nearly every
 * other call to it. On construction the wrapped drawable's callback is replaced by an inner
 * callback. That callback sends its invalidations and scheduling requests on to whatever callback
 * this wrapper has, such as a view, naming the wrapper as the source. Bounds, sizes, state, tint
 * and padding are the wrapped drawable's and are not shifted. Changing the offsets takes effect on
 * the next draw call.
 */
package app.drawable

import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.Resources.Theme
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Outline
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Region
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import org.xmlpull.v1.XmlPullParser

class OffsetDrawable(origin:Drawable) : Drawable() {
    @JvmField
    val drawable: Drawable = origin
    /**
     * Added to the canvas translation in draw, in canvas units; positive values move the drawing
     * right and down.
     */
    @JvmField
    var offsetX = 0f
    @JvmField
    var offsetY = 0f

    // Held strongly because a drawable keeps its callback only through a weak reference.
    private val innerCallback = object : Callback {
        // An invalidation from the wrapped drawable becomes an invalidation of this wrapper,
        // reported to the wrapper's own callback.
        override fun invalidateDrawable(who: Drawable) {
            invalidateSelf()
        }

        override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
            // The wrapper is named as the drawable being scheduled, so the host sees a drawable it
            // knows; with no callback set the request is dropped.
            callback?.scheduleDrawable(this@OffsetDrawable, what, `when`)
        }

        override fun unscheduleDrawable(who: Drawable, what: Runnable) {
            callback?.unscheduleDrawable(this@OffsetDrawable, what)
        }
    }

    /**
     * This runs after innerCallback is initialised because property initialisers and init blocks
     * run in source order. The callback replaces any callback the wrapped drawable already had.
     */
    init {
        drawable.callback = innerCallback
    }

    override fun invalidateSelf() {
        // Uses the wrapper's own callback, unlike FixedSizeDrawable, which hands invalidation to
        // the wrapped drawable.
        super.invalidateSelf()
    }

    override fun equals(other: Any?): Boolean {
        return drawable.equals(other)
    }

    override fun isStateful(): Boolean {
        return drawable.isStateful
    }

    override fun inflate(r: Resources, parser: XmlPullParser, attrs: AttributeSet) {
        drawable.inflate(r, parser, attrs)
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        // Bounds go only to the wrapped drawable and are not shifted by the offset, so the area
        // reported as dirty does not include the translation.
        drawable.setBounds(left, top, right, bottom)
    }

    override fun getDirtyBounds(): Rect {
        return drawable.dirtyBounds
    }

    override fun setHotspot(x: Float, y: Float) {
        drawable.setHotspot(x, y)
    }

    override fun getState(): IntArray {
        return drawable.state
    }

    override fun setColorFilter(filter: ColorFilter?) {
        drawable.colorFilter = filter
        invalidateSelf()
    }

    override fun inflate(r: Resources, parser: XmlPullParser, attrs: AttributeSet, theme: Theme?) {
        drawable.inflate(r, parser, attrs, theme)
    }

    override fun setBounds(bounds: Rect) {
        drawable.bounds = bounds
    }

    override fun setHotspotBounds(left: Int, top: Int, right: Int, bottom: Int) {
        drawable.setHotspotBounds(left, top, right, bottom)
    }

    override fun getCurrent(): Drawable {
        return drawable.current
    }

    override fun setState(stateSet: IntArray): Boolean {
        return drawable.setState(stateSet)
    }

    override fun setColorFilter(color: Int, mode: PorterDuff.Mode) {
        drawable.setColorFilter(color, mode)
    }

    override fun getHotspotBounds(outRect: Rect) {
        return drawable.getHotspotBounds(outRect)
    }

    override fun setChangingConfigurations(configs: Int) {
        drawable.changingConfigurations = configs
    }

    override fun applyTheme(theme: Theme) {
        drawable.applyTheme(theme)
    }

    override fun unscheduleSelf(what: Runnable) {
        drawable.unscheduleSelf(what)
    }

    override fun getChangingConfigurations(): Int {
        return drawable.changingConfigurations
    }

    override fun canApplyTheme(): Boolean {
        return drawable.canApplyTheme()
    }

    override fun setDither(dither: Boolean) {
        drawable.setDither(dither)
    }

    override fun clearColorFilter() {
        drawable.clearColorFilter()
    }

    override fun scheduleSelf(what: Runnable, whenMillis: Long) {
        // The wrapped drawable's callback is innerCallback, so this request reaches the wrapper's
        // host with the wrapper as the source.
        drawable.scheduleSelf(what, whenMillis)
    }

    override fun draw(canvas: Canvas) {
        // Example: with bounds (0,0,20,20), offsetX 10 and offsetY -4, the drawing lands on
        // (10,-4,30,16). Restoring afterwards keeps the translation from affecting anything drawn
        // later on the same canvas.
        canvas.save()
        canvas.translate(offsetX,offsetY)
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getCallback(): Callback? {
        // Returns the wrapper's own callback, which innerCallback forwards to, not the wrapped
        // drawable's innerCallback.
        return super.getCallback()
    }

    override fun setTintList(tint: ColorStateList?) {
        drawable.setTintList(tint)
    }

    override fun getAlpha(): Int {
        return drawable.alpha
    }

    override fun setAutoMirrored(mirrored: Boolean) {
        drawable.isAutoMirrored = mirrored
    }

    override fun setTint(tintColor: Int) {
        drawable.setTint(tintColor)
    }

    override fun getColorFilter(): ColorFilter? {
        return drawable.colorFilter
    }

    override fun isAutoMirrored(): Boolean {
        return drawable.isAutoMirrored
    }

    override fun setTintMode(tintMode: PorterDuff.Mode?) {
        drawable.setTintMode(tintMode)
    }

    override fun getConstantState(): ConstantState? {
        return drawable.constantState
    }

    override fun isFilterBitmap(): Boolean {
        return drawable.isFilterBitmap
    }

    override fun mutate(): Drawable {
        // Returns the wrapped drawable, which still has innerCallback and so keeps reporting to
        // this wrapper.
        return drawable.mutate()
    }

    override fun getLayoutDirection(): Int {
        return drawable.layoutDirection
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        return drawable.setVisible(visible, restart)
    }

    override fun setFilterBitmap(filter: Boolean) {
        drawable.isFilterBitmap = filter
    }

    override fun getIntrinsicWidth(): Int {
        // The offset does not enlarge the reported size, so a shifted drawing can extend past the
        // space a layout reserves for it.
        return drawable.intrinsicWidth
    }

    override fun getMinimumWidth(): Int {
        return drawable.minimumWidth
    }

    override fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
        // The wrapped drawable may already have invalidated through innerCallback; this call asks
        // the wrapper's host for a redraw in any case.
        invalidateSelf()
    }

    override fun getOpacity(): Int {
        return drawable.opacity
    }

    override fun toString(): String {
        return drawable.toString()
    }

    override fun getTransparentRegion(): Region? {
        return drawable.transparentRegion
    }

    override fun hashCode(): Int {
        return drawable.hashCode()
    }

    override fun onLayoutDirectionChanged(layoutDirection: Int): Boolean {
        return drawable.onLayoutDirectionChanged(layoutDirection)
    }

    override fun getMinimumHeight(): Int {
        return drawable.minimumHeight
    }

    override fun getIntrinsicHeight(): Int {
        return drawable.intrinsicHeight
    }

    override fun jumpToCurrentState() {
        drawable.jumpToCurrentState()
    }

    override fun getPadding(padding: Rect): Boolean {
        return drawable.getPadding(padding)
    }

    override fun getOutline(outline: Outline) {
        return drawable.getOutline(outline)
    }
}
