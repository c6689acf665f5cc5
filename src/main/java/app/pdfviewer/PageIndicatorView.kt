/*
 * Draws a dot indicator that follows a ViewPager once setViewPager is called; until then it has no
 * dots. Three listeners keep it in step: the page listener moves the selection, the adapter
 * listener moves the data observer to a new adapter, and the data observer re-reads the page
 * count. readPager is where count, selection and visibility are recomputed, and it then triggers a
 * new layout and a redraw.
 */
package app.pdfviewer

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * A row of dots, one per page of the [ViewPager] it follows; the current page's dot is drawn in
 * the selected colour, the others in the unselected colour.
 */
class PageIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val density = resources.displayMetrics.density
    /**
     * Sizes are in dp; at density 2.0 the radius is 6 px and the gap between dots is 16 px.
     */
    private val radius = 3f * density
    private val spacing = 8f * density

    private var selectedColor = 0xFF000000.toInt()
    /**
     * This is black with alpha 0x61 (97 of 255).
     */
    private var unselectedColor = 0x61000000
    private var count = 0
    private var selection = 0
    private var pager: ViewPager? = null
    private var observedAdapter: PagerAdapter? = null

    /**
     * Only the selection changes here; the count is left as it is.
     */
    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            selection = position
            invalidate()
        }
    }

    private val adapterObserver = object : DataSetObserver() {
        override fun onChanged() = readPager()
    }

    /**
     * The observer moves to the new adapter before the re-read, so changes in the old adapter no
     * longer update the dots.
     */
    private val adapterListener = ViewPager.OnAdapterChangeListener { _, _, newAdapter ->
        observe(newAdapter)
        readPager()
    }

    fun setSelectedColor(color: Int) {
        selectedColor = color
        invalidate()
    }

    fun setUnselectedColor(color: Int) {
        unselectedColor = color
        invalidate()
    }

    /** Follows [viewPager]: its page count, its current page and a later change of its adapter. */
    fun setViewPager(viewPager: ViewPager) {
        // The listeners are removed from the previous pager so that one indicator never follows
        // two pagers.
        pager?.let {
            it.removeOnPageChangeListener(pageListener)
            it.removeOnAdapterChangeListener(adapterListener)
        }
        pager = viewPager
        viewPager.addOnPageChangeListener(pageListener)
        viewPager.addOnAdapterChangeListener(adapterListener)
        observe(viewPager.adapter)
        readPager()
    }

    private fun observe(adapter: PagerAdapter?) {
        // Unregistering first keeps at most one adapter observed; a null adapter leaves none.
        observedAdapter?.unregisterDataSetObserver(adapterObserver)
        observedAdapter = adapter
        adapter?.registerDataSetObserver(adapterObserver)
    }

    private fun readPager() {
        val viewPager = pager
        // With no pager or no adapter, the count is 0 and the view is hidden.
        count = viewPager?.adapter?.count ?: 0
        selection = viewPager?.currentItem ?: 0
        // A single page needs no indicator.
        visibility = if (count > 1) VISIBLE else GONE
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For three dots at density 2.0 this gives 3 × 12 + 2 × 16 = 68 px; resolveSize then fits
        // it to the parent's constraints.
        val width = if (count > 0) (count * 2 * radius + (count - 1) * spacing).toInt() else 0
        val height = (2 * radius).toInt()
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec),
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no padding at density 2.0, the centres fall at x = 6, 34 and 62 px.
        val cy = paddingTop + radius
        var cx = paddingLeft + radius
        for (page in 0 until count) {
            // If the selection is not below the count, every dot is drawn unselected.
            paint.color = if (page == selection) selectedColor else unselectedColor
            canvas.drawCircle(cx, cy, radius, paint)
            cx += 2 * radius + spacing
        }
    }
}
