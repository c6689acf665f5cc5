/*
 * Styles a bottom-sheet dialog when it is shown, with id choosing which kind of owner it serves.
 * Each branch finds the sheet view by the same id, adjusts its BottomSheetBehavior and applies
 * insets. When the background is a MaterialShapeDrawable, it gives that background the owner's
 * corner shape and a fill from the palette's primary colour. The id must match the owner's type,
 * since each branch casts callbackOwner to a different class and a mismatch throws
 * ClassCastException.
 */
package app.payment.dialogs

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.MaterialShapeDrawable
import app.picker.PickerDialogFragment
import app.sheets.FixedBottomSheet
import app.ui.BaseBottomSheet
import app.ui.insets.applyInsets
import app.util2.toColorStateList

internal class BottomSheetShowListener(
    private val callbackOwner: Any,
    private val id: Int
) : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface) {
        when (id) {
            // Used by AddCardDialogFragment: the sheet opens fully expanded and cannot be dragged,
            // so a swipe cannot close it while the user types.
            0 -> {
                (dialog as BottomSheetDialog).findViewById<View>(2131296675)?.also { v ->
                    BottomSheetBehavior.from(v).apply {
                        state = BottomSheetBehavior.STATE_EXPANDED
                        isDraggable = false
                    }
                    v.applyInsets(0, 31)
                    (v.background as? MaterialShapeDrawable)?.apply {
                        val i = callbackOwner as AddCardDialogFragment
                        i.uiDecorator.applyShapeCorners(this)
                        fillColor = i.uiDecorator.palette.primary.toColorStateList()
                    }
                }
            }
            // Base bottom sheets open expanded and stay draggable unless fixed, and
            // fit-to-contents is turned off so the expanded state is not limited to the content
            // height.
            1 -> {
                (dialog as BottomSheetDialog).findViewById<View>(2131296675)?.also { v ->
                    BottomSheetBehavior.from(v).apply {
                        val i = callbackOwner as BaseBottomSheet<*>
                        state = BottomSheetBehavior.STATE_EXPANDED
                        // Fixed sheets cannot be dragged away
                        isDraggable = i !is FixedBottomSheet
                        if (isFitToContents) {
                            isFitToContents = false
                        }
                    }
                    v.applyInsets(0, 31)
                    (v.background as? MaterialShapeDrawable)?.apply {
                        val i = callbackOwner as BaseBottomSheet<*>
                        i.uiDecorator.applyShapeCorners(this@apply)
                        fillColor = i.uiDecorator.palette.primary.toColorStateList()
                    }
                }
            }
            else -> {
                (dialog as BottomSheetDialog).findViewById<View>(2131296675)?.also { v ->
                    BottomSheetBehavior.from(v).apply {
                        // Picker dialogs keep the default start state but skip the collapsed
                        // state, so dragging down hides the sheet instead of stopping partway.
                        skipCollapsed = true
                    }
                    v.applyInsets(0, 31)
                    (v.background as? MaterialShapeDrawable)?.apply {
                        val i = callbackOwner as PickerDialogFragment
                        i.uiDecorator.applyShapeCorners(this@apply)
                        fillColor = i.uiDecorator.palette.primary.toColorStateList()
                    }
                }
            }
        }
    }
}
