/*
 * Re-evaluates the description's read-more control after each layout change. It estimates how many
 * lines the full description needs at the view's width and shows the control only when that
 * exceeds the fragment's collapsed limit. The label reads "read less" while maxLines is unlimited
 * (expanded) and "read more" otherwise.
 */
package app.home

import android.graphics.Paint

import com.elnono.tenants.tenantname.R
import android.graphics.Rect
import android.view.View
import runnables.FragmentRunnable
import app.util2.isVisible
import app.util2.setVisible
import binding.LocationBinding
import com.dorvono.peppersdk.model.locations.Location
import kotlin.math.ceil

internal class DescriptionLayoutListener(val fragment: LocationsDetailsFragment, private val location: Location) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        val fragment = this.fragment

        val textSize = (fragment.getBinding() as LocationBinding).locationDescription.textSize

        val expectedText = location.description
        val bounds = Rect()
        Paint().apply {
            setTextSize(textSize)
            getTextBounds(expectedText, 0, expectedText.length, bounds)
        }

        val width = bounds.width()
        // One-line text width over view width, rounded up: 1000 px of text in a 300 px view needs
        // 4 lines, so a collapsed limit of 3 shows the control. A zero view width makes the
        // quotient infinite, which toInt turns into Int.MAX_VALUE.
        val nbLinesToDisplay = ceil(width.toFloat() / (right - left)).toInt()

        val atMaxLines = (fragment.collapsedMaxLines.value as Number).toInt() < nbLinesToDisplay

        val newText: String
        if ((fragment.getBinding() as LocationBinding).locationDescription.maxLines == Int.MAX_VALUE) {
            newText = fragment.getString(R.string.read_less)
        } else {
            newText = fragment.getString(R.string.read_more)
        }

        // Visibility and text are set only when they differ, so a layout pass with nothing new
        // leaves the views as they are.
        if (atMaxLines != (fragment.getBinding() as LocationBinding).readMore.isVisible()) {
            (fragment.getBinding() as LocationBinding).readMore.setVisible(atMaxLines)
        }

        if ((fragment.getBinding() as LocationBinding).readMore.text.toString() != newText) {
            (fragment.getBinding() as LocationBinding).readMore.text = newText
        }

        (fragment.getBinding() as LocationBinding).readMore.post(FragmentRunnable(12, fragment))
    }
}

/** The details screen's binding, as this listener reads it. */
private fun LocationsDetailsFragment.getBinding(): LocationBinding = binding
