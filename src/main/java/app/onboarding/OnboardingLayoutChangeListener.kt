/*
 * Reacts to a view's layout pass for several screens, choosing the behavior by type and casting
 * target to the matching owner. Type 0, type 1 and the fallback remove themselves on the first
 * callback, so each runs once. Type 0 replays the onboarding card's slide-in once the root and
 * spacer heights are known. Type 1 sets the location filter sheet's peek height from its first
 * list child. The fallback seeds the time slot picker with the centered slot.
 */
package app.onboarding

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.OvershootInterpolator
import common.ValueHolder
import app.locations2.LocationFilterFragment
import app.util2.AppUtils
import com.google.android.material.bottomappbar.BottomAppBar
import timeslot.TimeSlotPickerFragment

/**
 * This class handles custom behavior when layout changes are triggered
 *
 * @param type determines behavior of the event
 * @param target the object the event is handled for
 *
 * type 0 = layout was completed thus OnboardingFragment layout changed is successful
 *          and we can animate the show process
 * type 1 = sizes the location filter sheet to its content
 * type 2 = bottom app bar behavior
 * other  = selects the centered time slot if none is selected yet
 */
class OnboardingLayoutChangeListener(
    private val type: Int,
    private val target: Any
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        when(type) {
            0 -> {
                // Removed first so that later layouts of the same view do not restart the
                // slide-in.
                v.removeOnLayoutChangeListener(this)

                val fragment = target as OnboardingFragment

                // Starts the card fully offscreen before animating, as the onResume path does.
                fragment.binding.root.translationY =
                    fragment.binding.root.height.toFloat()

                ObjectAnimator.ofFloat(
                    fragment.binding.root, "translationY",
                    fragment.binding.root.height.toFloat(),
                    fragment.binding.spacer.height.toFloat()
                ).apply {
                    interpolator = OvershootInterpolator(2.0f)
                    duration = (1.5 * fragment.requireContext()
                        .resources
                        .getInteger(android.R.integer.config_mediumAnimTime)).toLong()
                    setAutoCancel(true)
                    start()
                }
            }
            1 -> {
                val locationFragment = target as LocationFilterFragment
                // Removed before the child check, so an empty container is not measured again on
                // later layouts.
                v.removeOnLayoutChangeListener(this)
                if (locationFragment.binding.listContainer.childCount > 0) {
                    val list = locationFragment.binding.listContainer.getChildAt(0)
                    val sheet = AppUtils.getCardBehavior(locationFragment.binding.sheetCard)
                    val defaultHeight = AppUtils.dpToPx(
                        130.0f,
                        locationFragment.resources
                    ).toInt()
                    val listHeight = list?.height ?: 0
                    val paddingHeight = AppUtils.dpToPx(
                        32.0f,
                        locationFragment.resources
                    ).toInt()
                    // At density 2, the 130dp default gives 260 and the 32dp padding gives 64, so
                    // a 200px list yields max(260, 264) = 264.
                    val totalHeight = Math.max(defaultHeight, listHeight + paddingHeight)

                    val sheetHeight = totalHeight + locationFragment.binding.listContainer.paddingTop
                    // Adds the container's top and bottom padding to the height; with 16px each,
                    // 264 becomes a peek height of 296.
                    val expandedHeight =
                        sheetHeight + locationFragment.binding.listContainer.paddingBottom
                    (sheet as com.google.android.material.bottomsheet.BottomSheetBehavior<*>).setPeekHeight(expandedHeight)
                }
            }
            2 -> {
                target as BottomAppBar.Behavior
                throw NullPointerException()
            }
            else -> {
                v.removeOnLayoutChangeListener(this)
                val timeSlotFragment = target as TimeSlotPickerFragment
                // A null holder and a holder with a null value both count as unselected, so an
                // existing choice is kept.
                if(timeSlotFragment.selectedSlotSubject.value?.value == null) {
                    timeSlotFragment.selectedSlotSubject.onNext(ValueHolder(timeSlotFragment.getCenteredSlot()))
                }
            }
        }
    }
}
