/*
 * ViewPager adapter that renders each PDF page into a bitmap and shows it in a full-size
 * ImageView, one page per item. instantiateItem opens a page, renders it and closes it, taking a
 * bitmap from the pool when one is available. destroyItem wipes that bitmap to white and returns
 * it to the pool before removing the view. PdfRenderer allows only one open page at a time, and
 * the open, render, close order here keeps to that.
 */
package app.pdfviewer

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.pdf.PdfRenderer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import app.pool.ObjectPool

class PdfPageAdapter(private val renderer: PdfRenderer) : PagerAdapter() {

    val bitmapPool = ObjectPool<Bitmap>(3)

    override fun getCount(): Int {
        return renderer.pageCount
    }

    override fun isViewFromObject(view: View, objectView: Any): Boolean {
        // The page view itself is the key object that instantiateItem returns.
        return view == objectView
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        // Bitmap width is 1.5 times the screen width; for example, a 1080 px screen gives 1620 px.
        val screenCaptureScale = context.resources.displayMetrics.widthPixels * 1.5f
        val currentPage = renderer.openPage(position)
        var currentBitmap = bitmapPool.acquire()
        if (currentBitmap == null) {
            // Height keeps the page's aspect ratio: a 612×792 page at width 1620 gives 1620 × 792
            // / 612 ≈ 2096 px.
            val scaledHeight = currentPage.height / currentPage.width.toDouble()
            currentBitmap = Bitmap.createBitmap(
                context.resources.displayMetrics,
                screenCaptureScale.toInt(),
                (scaledHeight * screenCaptureScale).toInt(),
                Bitmap.Config.ARGB_8888
            )
        }
        currentPage.render(currentBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY) // Render the Page
        currentPage.close()
        val pageView = ImageView(context).apply {
            setBackgroundColor(Color.WHITE)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setImageBitmap(currentBitmap)
        }
        container.addView(pageView)
        return pageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (`object` is ImageView) {
            if (`object`.drawable is BitmapDrawable) {
                val currentBitmap = (`object`.drawable as BitmapDrawable).bitmap
                // Erased so that a reused bitmap starts blank and the next page is not drawn over
                // old content.
                currentBitmap.eraseColor(Color.WHITE)
                bitmapPool.releaseChecked(currentBitmap)
                // Clearing the image detaches the pooled bitmap from the view being discarded.
                `object`.setImageBitmap(null)
            }
        }
        container.removeView(`object` as View)
    }
}
