/*
 * Wraps another drawable and forwards almost every call to it unchanged, so that only the
 * intrinsic width and height it reports can differ. getIntrinsicWidth and getIntrinsicHeight
 * return the wrapped drawable's values until a value other than -1 is stored in intrinsicWidth or
 * intrinsicHeight (or fixedWidth or fixedHeight). Drawing, bounds, state, tint, alpha, callbacks
 * and invalidation all act on the wrapped drawable itself. A layout that measures this wrapper
 * therefore sees the fixed size, while the pixels come from whatever bounds the wrapped drawable
 * is given.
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

class FixedSizeDrawable(@JvmField val drawable: Drawable) : Drawable() {

	// -1 means the wrapped drawable's own intrinsic size is reported
	@JvmField
	var intrinsicWidth = -1
	@JvmField
	var intrinsicHeight = -1

	/** [intrinsicWidth] under the name the stamp dialog uses. */
	var fixedWidth: Int
		get() = intrinsicWidth
		set(value) {
			// Any value other than -1 overrides what getIntrinsicWidth reports, and writing -1
			// restores the wrapped drawable's own width.
			intrinsicWidth = value
		}

	/** [intrinsicHeight] under the name the stamp dialog uses. */
	var fixedHeight: Int
		get() = intrinsicHeight
		set(value) {
			// Writing -1 here restores the wrapped drawable's own height.
			intrinsicHeight = value
		}

	override fun invalidateSelf() {
		// Invalidation goes through the wrapped drawable's callback, so it reaches whatever
		// observes the wrapped drawable, which is also what getCallback reports.
		drawable.invalidateSelf()
	}

	override fun equals(other: Any?): Boolean {
		// Equality and hash code are those of the wrapped drawable.
		return drawable.equals(other)
	}

	override fun isStateful(): Boolean {
		return drawable.isStateful
	}

	override fun inflate(r: Resources, parser: XmlPullParser, attrs: AttributeSet) {
		drawable.inflate(r, parser, attrs)
	}

	override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
		// Only the wrapped drawable's bounds change; the wrapper's own bounds rect from the base
		// class is not written.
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
		drawable.scheduleSelf(what, whenMillis)
	}

	override fun draw(canvas: Canvas) {
		// Draws at the wrapped drawable's bounds with no scaling, so the fixed intrinsic size
		// affects only measurement, not what is drawn.
		drawable.draw(canvas)
	}

	override fun getCallback(): Callback? {
		return drawable.callback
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
		// A drawable built from this constant state is of the wrapped drawable's type and carries
		// no fixed size.
		return drawable.constantState
	}

	override fun isFilterBitmap(): Boolean {
		return drawable.isFilterBitmap
	}

	override fun mutate(): Drawable {
		// Returns the wrapped drawable, not this wrapper, so a caller that keeps the result loses
		// the fixed size.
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
		// Example: with the wrapped drawable reporting 48, the result is 48 while intrinsicWidth
		// is -1, and 96 after intrinsicWidth is set to 96.
		return if(intrinsicWidth == -1) drawable.intrinsicWidth
		else intrinsicWidth
	}

	override fun getMinimumWidth(): Int {
		// Minimum sizes are not affected by the fixed size and come straight from the wrapped
		// drawable.
		return drawable.minimumWidth
	}

	override fun setAlpha(alpha: Int) {
		drawable.alpha = alpha
		// After the alpha is stored on the wrapped drawable, the redraw is requested through the
		// wrapped drawable's callback.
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
		// Same rule as getIntrinsicWidth: -1 falls through to the wrapped drawable's height.
		return if(intrinsicHeight == -1) drawable.intrinsicHeight
		else intrinsicHeight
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
