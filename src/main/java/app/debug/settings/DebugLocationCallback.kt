/*
 * Acts as a function callback for three debug-screen results, chosen by internalId. Id 0 builds a
 * bottom sheet for picking a layout id from a list of screens, id 1 shows an error toast, and any
 * other id turns a picked Location into a mock location. The sheet's buttons hand its input field
 * and dialog to handlers in this package, so the chosen id travels from the picker popup through
 * the field to the apply handler. The mock location is published on the session's subject and
 * mirrored in the fragment's label and clear control.
 */
package app.debug.settings

import android.os.Build
import android.util.TypedValue
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import app.checkout.flow.ViewClickHandler
import binding.FragmentDebugBinding
import app.location.MockLocationHelper
import app.misc.ClickHandler
import common.ValueHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.util2.AppUtils
import com.elnono.base.ui.custom_views.PepperButton
import com.dorvono.peppersdk.model.locations.Location

class DebugLocationCallback(private val target: DebugFragment, private val internalId: Int) :
    Function1<Any?, Any?> {
    /**
     * The argument's type depends on internalId, and the result is always Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (internalId) {
            0 -> {
                // The list is passed on to DebugClickHandler id 0, which shows each screen's id in
                // a popup anchored on the picker button.
                val items = p1 as List<*>
                val component = target
                val dispatch = BottomSheetDialog(component.requireContext())
                val root = NestedScrollView(component.requireContext(), null)
                ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                // 16 dp in whole pixels, for example 48 px at density 3.0, used on every side.
                val paddingValue = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f,
                    component.resources.displayMetrics
                ).toInt()
                root.setPadding(paddingValue, paddingValue, paddingValue, paddingValue)
                root.clipToPadding = false
                // Add elements

                component.styler().styleScrollView(root)
                val container = LinearLayout(component.requireContext())
                container.orientation = LinearLayout.VERTICAL
                root.addView(container)
                val input = EditText(component.requireContext())
                input.hint = "Enter required layout id"
                component.styler().styleEditText(input)
                container.addView(input, MATCH_PARENT, WRAP_CONTENT)
                val selectButton = PepperButton(component.requireContext(), null)
                selectButton.text = "Show Picker"
                component.styler().styleButton(selectButton)
                selectButton.setOnClickListener(
                    DebugClickHandler(items, input, component, 0)
                )
                // Each button below the field gets an 8 dp top margin.
                container.addView(
                    selectButton,
                    LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                        .apply { topMargin = AppUtils.dpToPx(8f, component.resources).toInt() })

                val applyButton = PepperButton(component.requireContext(), null)
                applyButton.text = "Apply"
                component.styler().styleButton(applyButton)
                // Apply and Reset both receive the sheet dialog, so their handlers can act on it.
                applyButton.setOnClickListener(ViewClickHandler(6, input, dispatch))
                container.addView(
                    applyButton,
                    LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                        .apply { topMargin = AppUtils.dpToPx(8f, component.resources).toInt() })

                val resetButton = PepperButton(component.requireContext(), null)
                resetButton.text = "Reset"
                component.styler().styleButton(resetButton)
                resetButton.setOnClickListener(ClickHandler(3, dispatch))
                container.addView(
                    resetButton,
                    LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                        .apply { topMargin = AppUtils.dpToPx(8f, component.resources).toInt() })

                dispatch.setContentView(root)

                // The dismiss listener runs however the sheet is closed, whether by a button or a
                // gesture.
                dispatch.setOnDismissListener(BillMainView(component))
                dispatch.show()
            }

            1 -> {
                val error = p1 as Throwable
                val component = target
                // A null message prints as "Error: null".
                Toast.makeText(component.requireContext(), "Error: ${error.message}", Toast.LENGTH_LONG).show()
            }

            else -> {
                val location = p1 as Location
                val component = target
                val session = component.currentSession
                val title: String = location.title
                val latitude = location.latitude
                val longitude = location.longitude
                val mockLocation = android.location.Location("mock")
                // The location is marked as mock only on API 31 and above; on older versions it is
                // sent unmarked.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    MockLocationHelper.markAsMock(mockLocation)
                }
                mockLocation.latitude = latitude
                mockLocation.longitude = longitude
                // The holder pairs the title with the location; branch 4 of
                // DebugActionClickListener sends an empty holder to clear it.
                session.mockLocationSubject.onNext(ValueHolder(Pair(title, mockLocation)))
                (component.binding() as FragmentDebugBinding).selectedLocationText.setText(location.title)
                AppUtils.setVisible((component.binding() as FragmentDebugBinding).clearLocationView, true)
                // Leaves the location picker once the choice is applied.
                component.router().back()
            }
        }
        return Unit
    }
}
