/*
 * Runs one debug-screen action per button, chosen by the integer id given at construction and
 * carried out against the DebugFragment it holds. Most branches build their views or dialogs in
 * code and hand their results to other listeners in this package. DebugLocationCallback receives
 * screen lists, errors and picked locations, while UrlSaveListener and ClearSelectionListener
 * share the spinner and type map of the URL dialog. Several branches end by pressing back through
 * the activity's dispatcher, and the last branch wipes the cache and ends the process.
 */
package app.debug.settings

import android.content.Intent
import android.text.InputType
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.appcompat.app.AlertDialog
import app.api.AppLayoutApi
import binding.FragmentDebugBinding
import bill.filters.DebugLocalizationDialogFragment
import app.debugsettings.DebugConfigSettingsFragment
import app.dialogs.InputDialogFragment
import app.endpoints.EndpointType
import app.error.handling.ErrorTransformers
import app.api2.OperationRetry
import app.locations.LocationFilter
import common.ValueHolder
import app.navigation.Navigator
import app.locations2.OrderCallbacks
import app.payment.ResultHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.util2.AppUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.single.SingleResumeNext
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.system.exitProcess

/**
 * The id is fixed per instance, so one listener object serves one button; every id above 9 falls
 * to the cache-reset branch.
 */
class DebugActionClickListener(private val target: DebugFragment, private val id: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val component = target
        when (id) {
            // Shows the tenant settings as JSON
            0 -> {
                // Null settings print as "NO SETTINGS" instead of being handed to Gson.
                val settings = component.appConfig().getTenantSettings()
                val settingsString = settings?.let {
                    val builder = com.google.gson.GsonBuilder()
                    builder.setPrettyPrinting()
                    builder.create().toJson(it).toString()
                } ?: "NO SETTINGS"

                val scrollView = NestedScrollView(component.requireContext(), null)
                ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                // Converts 16 dp to whole pixels for the current density; on a screen with density
                // 2.0 that is 32 px, applied to all four sides.
                val paddingValue = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f,
                    component.resources.displayMetrics
                ).toInt()
                scrollView.setPadding(paddingValue, paddingValue, paddingValue, paddingValue)
                // With clipping off, the text can scroll under the padding instead of being cut at
                // its edge.
                scrollView.clipToPadding = false
                component.styler().styleScrollView(scrollView)
                val textView = TextView(component.requireContext())
                textView.text = settingsString
                component.styler().styleTextView(textView)
                scrollView.addView(textView, MATCH_PARENT, MATCH_PARENT)

                val dialog = BottomSheetDialog(component.requireContext())
                dialog.setContentView(scrollView)
                dialog.show()
            }

            1 -> InputDialogFragment.newInstance(
                "Enter pass",
                "Enter pass",
                "Pass",
                "",
                null,
                "Apply",
                "Nope",
                ResultHolder(11, component),
                null,
                null
            ).show(component.childFragmentManager, "ShowCertsPassConfirmation")
            // Loads the available screens and shows the layout picker
            2 -> {
                // The toast appears at once because the screen list comes from a network call that
                // returns later.
                Toast.makeText(component.requireContext(), "Please wait", Toast.LENGTH_SHORT).show()
                val helper = component.sdkHelper
                val tenantId = component.appConfig().getTenantId()
                val screens = helper.retrofit.create(AppLayoutApi::class.java).getScreens(tenantId)
                // The request runs on the IO scheduler and its result is delivered on the main
                // thread, because both callbacks build or show views.
                val observed = screens.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                val resumed = SingleResumeNext(observed, OrderCallbacks(14))
                // Callback id 0 receives the screen list and opens the layout sheet; id 1 receives
                // the error and shows it in a toast.
                val disp = AppUtils.subscribeSafely(
                    resumed.compose(ErrorTransformers.forSingle(helper.rxConfig)),
                    DebugLocationCallback(component, 0),
                    DebugLocationCallback(component, 1)
                )
                // Kept in the fragment's disposables so the subscription is tied to the fragment
                // rather than left on its own.
                component.disposables.add(disp)
            }

            // The empty filter array places no restriction on the list; the picked location goes
            // to callback id 2, which sets the mock location.
            3 -> Navigator.openLocationPicker(
                component.router(),
                arrayOf<LocationFilter>(),
                DebugLocationCallback(component, 2),
                null,
                22
            )
            // Clears the mock location
            4 -> {
                (component.binding() as FragmentDebugBinding).selectedLocationText.setText("Not Set")
                // An empty ValueHolder is what marks "no mock location". Branch 3's callback
                // pushes a filled one.
                component.currentSession.mockLocationSubject.onNext(ValueHolder(null))
                // Hiding the clear control keeps it in step with the label; callback id 2 shows it
                // again on the next pick.
                AppUtils.setVisible((component.binding() as FragmentDebugBinding).clearLocationView, false)
            }
            5 -> {
                // Switches the base URL to a value from string resources and leaves the screen.
                component.urlManager().setBaseUrl(component.getString(2131887869))
                component.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            6 -> {
                component.urlManager().setBaseUrl(component.getString(2131887870))
                component.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            // Asks for a custom URL for the base address or a single endpoint type
            7 -> {
                val builder = AlertDialog.Builder(component.requireContext())
                builder.setTitle(2131886655)
                val container = LinearLayout(component.context)
                container.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                container.orientation = LinearLayout.VERTICAL

                val urlInput = EditText(component.context)
                urlInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
                // The field starts with the scheme filled in, and the cursor is moved to its end
                // so typing continues after it.
                urlInput.setText("https://")
                urlInput.setSelection(urlInput.text.length)
                container.addView(urlInput, MATCH_PARENT, WRAP_CONTENT)

                // Insertion order is kept, so TEMPLATE, mapped to null and meaning the base URL,
                // is the first and default spinner row, followed by each endpoint type under its
                // name.
                val typeMap = LinkedHashMap<String, EndpointType?>()
                typeMap["TEMPLATE"] = null
                EndpointType.entries.forEach {
                    typeMap[it.name] = it
                }

                val typeSpinner = Spinner(component.context)
                val typeAdapter = ArrayAdapter(
                    component.requireContext(),
                    android.R.layout.simple_list_item_1,
                    ArrayList(typeMap.keys)
                )
                typeSpinner.adapter = typeAdapter
                container.addView(typeSpinner, MATCH_PARENT, WRAP_CONTENT)

                builder.setView(container)
                builder.setPositiveButton(
                    2131887149,
                    UrlSaveListener(
                        urlInput,
                        typeSpinner,
                        typeMap,
                        component
                    )
                )
                // Both button listeners get the same spinner and map, so each reads the row
                // selected at the moment its button is pressed.
                val clearListener = ClearSelectionListener(typeSpinner, typeMap, component)
                builder.setNeutralButton("Clear", clearListener)
                // Id 0 makes this button cancel the dialog rather than dismiss it.
                builder.setNegativeButton(
                    2131886282,
                    DialogDismissListener(0)
                )
                builder.show()
            }
            8 -> {
                DebugConfigSettingsFragment().show(
                    component.childFragmentManager,
                    "DebugConfigSettingsDialogFragment"
                )
            }
            9 -> {
                DebugLocalizationDialogFragment().show(
                    component.childFragmentManager,
                    "DebugLocalizationDialogFragment"
                )
            }
            // Clears the cache and restarts the app
            else -> {
                // The cache directory's contents are deleted before the restart, so the next
                // process starts with an empty cache.
                val cacheDir = component.requireContext().applicationContext.cacheDir
                if (cacheDir != null) {
                    OperationRetry.deleteContents(cacheDir)
                }
                val context = component.requireContext()
                val packageManager = context.packageManager
                val mStartActivity =
                    packageManager.getLaunchIntentForPackage(context.packageName)
                // If the package has no launch intent, nothing is started and the process still
                // exits.
                mStartActivity?.let {
                    // NEW_TASK with CLEAR_TOP starts the launch activity as a new task, with any
                    // copy of it already on top cleared.
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    context.startActivity(it)
                }
                // Ends the current process at once; nothing placed after this call would run.
                exitProcess(0)
            }
        }
    }
}
