/*
 * Maps a single input to a result according to a case index fixed at construction, so one class
 * can serve as many small callbacks for streams, sorters and serializers. Each case casts its
 * input to the one type it expects. It then either returns a derived value, such as a flag, a
 * ValueHolder, a sorted list or a formatted string, or performs a side effect and returns Unit.
 * The side effects are writing a preference flag, showing a dialog or replacing the fragment back
 * stack. Case 21 builds a nested ActionMapper(26) to read tag ids, and case 24 builds a comparator
 * from a StateReducer.
 */
package app.flow

import android.content.SharedPreferences
import app.anchor.AnchorFragment
import app.anchor.FragmentActionListener
import app.callbacks.StateReducer
import app.comparators.FunctionComparator
import app.dates.formatDate
import app.dates.formatTime
import app.descriptors.DescriptorSupplier
import app.util.DialogFactory
import app.dialogs.DialogType
import app.checkout.flow.DispatchFunction
import app.json.DeferredDescriptor
import app.jsonformat.JsonStringEscaper
import app.locations.LocationSection
import timber.log.Timber
import types.OrderScenario
import app.sorting.ItemOrderComparator
import app.ui.BaseFragment
import common.ValueHolder
import com.dorvono.peppersdk.model.checkin.CheckinListResponse
import com.dorvono.peppersdk.model.common.PagedItemsListResponse
import com.dorvono.peppersdk.model.events.Action
import com.dorvono.peppersdk.model.events.ActionType
import com.dorvono.peppersdk.model.locations.Location
import com.dorvono.peppersdk.model.locations.LocationsTag
import com.dorvono.peppersdk.model.order.OrderV4
import com.dorvono.peppersdk.model.users.GetUserGoogleWalletTokenResponse
import com.dorvono.peppersdk.model.view.Module
import com.dorvono.peppersdk.model.view.ModuleItem
import app.ui.screen.ScreenFragment
import io.reactivex.exceptions.UndeliverableException
import java.io.InterruptedIOException
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonElement

// Indexed callbacks: selected by caseIndex, each maps its input to a result.
class ActionMapper(val caseIndex: Int) : Function1<Any?, Any?> {

    /**
     * Every case casts input unchecked, so passing the wrong type for a case throws
     * ClassCastException at the cast. Any index outside 0 to 28 falls to the else branch, which
     * expects a SharedPreferences.Editor.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        input: Any?
    ): Any? = when (caseIndex) {
        // Case 2 keeps only the first half of the pair and requires that half to be a Module.
        2 -> (input as Pair<*, *>).first as Module
        12 -> {
            // Case 12 renders one JSON object member: the key as written by
            // JsonStringEscaper.appendQuoted, then a colon, then the value's toString, which for a
            // kotlinx JsonElement is its JSON text.
            val entry = input as Map.Entry<*, *>

            val key = entry.key as String
            val value = entry.value as JsonElement

            val sb = StringBuilder()
            JsonStringEscaper.appendQuoted(key, sb)
            sb.append(':')
            sb.append(value)
            sb.toString()
        }

        1 -> {
            val module = input as Module
            // Case 1 returns a new Module equal to the input except that its items are sorted with
            // ItemOrderComparator(2); a null item list stays null, and sortedWith leaves the
            // original list unchanged.
            Module(
                module.id,
                module.index,
                module.type,
                module.title,
                module.moduleDisplay,
                module.secondaryAction,
                module.items?.sortedWith(ItemOrderComparator(2)) as List<ModuleItem>?,
                module.properties
            )
        }

        28 -> {
            (input as SharedPreferences.Editor).putBoolean("physical_stamps_burning_mode_showed", true)
            Unit
        }
        15 -> input as Boolean
        26 -> (input as LocationsTag).id
        14 -> (input as Boolean)
        // Case 23 wraps the first open order whose scenario is TAB or TABLE; if no order matches
        // or the list is empty, the holder's value is null.
        23 -> ValueHolder((input as List<OrderV4>).firstOrNull { it.isOpen && (it.scenario == OrderScenario.TAB || it.scenario == OrderScenario.TABLE) })
        11 -> {
            val builder = input as ClassSerialDescriptorBuilder
            // Elements are registered in this order, so their element indices are 0 to 4 in the
            // listed order. Each descriptor is deferred through DescriptorSupplier indices 2 to 6,
            // so it is resolved only when first needed.
            builder.element("JsonPrimitive", DeferredDescriptor(DescriptorSupplier(2)))
            builder.element("JsonNull", DeferredDescriptor(DescriptorSupplier(3)))
            builder.element("JsonLiteral", DeferredDescriptor(DescriptorSupplier(4)))
            builder.element("JsonObject", DeferredDescriptor(DescriptorSupplier(5)))
            builder.element("JsonArray", DeferredDescriptor(DescriptorSupplier(6)))
            Unit
        }

        24 -> {
            val orders = input as List<OrderV4>
            val reducer = StateReducer(6)
            // sortedWith returns a new sorted list and leaves the input list as it was.
            orders.sortedWith(FunctionComparator(1, reducer))
        }

        3 -> {
            val e = input as Throwable

            // undeliverable errors are only logged; interrupted I/O is ignored
            if (e is UndeliverableException) {
                // An UndeliverableException without a cause is dropped without logging.
                val cause = e.cause
                if (cause != null) {
                    Timber.e(cause)
                }
            } else if (e !is InterruptedIOException) {
                // Any other error goes to the default uncaught-exception handler on the current
                // thread; if no handler is installed, the error is dropped.
                val handler = Thread.getDefaultUncaughtExceptionHandler()
                handler?.uncaughtException(Thread.currentThread(), e)
            }
            Unit
        }

        4 -> {
            // Case 4 yields a holder with a null value when the location or its address is
            // missing.
            val location = (input as ValueHolder<*>).value as Location?
            var city: Any? = null
            if (location != null) {
                val address = location.address
                if (address != null) {
                    city = address.city
                }
            }
            ValueHolder(city)
        }

        // Case 20 ignores its input.
        20 -> Unit
        0 -> {
            // Case 0 requires a ScreenFragment. It empties the back stack and shows a fresh
            // AnchorFragment through the navigation manager.
            val fragment: BaseFragment<*, *, *> = input as ScreenFragment<*, *, *>
            val navigationCallback = fragment.navigationCallback
            val anchorFragment = AnchorFragment()
            anchorFragment.arguments = null
            val navigator = navigationCallback.navigationManager
            val fragmentManager = navigator.fragmentManager
            // clear the back stack before showing the anchor screen
            val count = fragmentManager.backStackEntryCount
            // One popBackStack call is made per entry counted before the loop; FragmentManager
            // queues these pops rather than running them at once.
            repeat(count) {
                fragmentManager.popBackStack()
            }
            navigator.showFragment(anchorFragment, false)
            Unit
        }

        16 -> {

            val anchorFragment = input as AnchorFragment

            // Case 16 shows the layout-update error dialog; its two buttons route back to the
            // anchor fragment through FragmentActionListener indices 0 and 1.
            val dialog = DialogFactory.create(DialogType.DIALOG_ERROR_UPDATING_LAYOUT, null, null, null)
            dialog.buttonOneListener = FragmentActionListener(anchorFragment, 0)
            dialog.buttonTwoListener = FragmentActionListener(anchorFragment, 1)

            val childFragmentManager = anchorFragment.childFragmentManager
            try {
                // If show throws IllegalStateException, the exception is swallowed and the dialog
                // is simply not shown.
                dialog.show(childFragmentManager, "dialog")
            } catch (ignored: IllegalStateException) {
            }
            Unit
        }

        17 -> {
            val anchorFragment = input as AnchorFragment

            val callback = anchorFragment.navigationCallback

            // Case 17 uses the same back-stack clearing as case 0, but shows a
            // ShareDataConsentFragment instead of the anchor.
            val screenFragment = app.consent.ShareDataConsentFragment()
            val navigator = callback.navigationManager
            val fragmentManager = navigator.fragmentManager
            // clear the back stack before showing the screen
            val count = fragmentManager.backStackEntryCount
            repeat(count) {
                fragmentManager.popBackStack()
            }
            navigator.showFragment(screenFragment, false)
            Unit
        }

        18 -> {
            (input as AnchorFragment).navigationCallback.navigateBack()
            Unit
        }
        9 -> {
            val action = input as Action

            // Case 9 is true only for purchase and order-completed actions.
            action.actionType == ActionType.TYPE_PURCHASE || action.actionType == ActionType.TYPE_ORDER_COMPLETED
        }

        8 -> {
            val type = (input as Action).actionType

            // Case 8 is true only for top-up and purchase actions.
            type == ActionType.TYPE_TOPUP || type == ActionType.TYPE_PURCHASE
        }

        // Case 13 reports whether the holder carries a value.
        13 -> (input as ValueHolder<*>).value != null
        19 -> (input as PagedItemsListResponse<*>).items
        22 -> ValueHolder(input as OrderV4)
        25 -> {
            val partialResult = input as CheckinListResponse
            // Case 25 is true only when the check-in list is present and has at least one entry.
            partialResult.checkIns != null && partialResult.checkIns.size != 0
        }

        7 -> ValueHolder(input as Location)
        27 -> (input as GetUserGoogleWalletTokenResponse).token
        // Case 5 discards its input and yields an empty holder.
        5 -> ValueHolder(null)
        6 -> ValueHolder((input as Action).locationId)
        21 -> {
            val tagGroup = input as LocationSection
            val tags = tagGroup.tags

            // either a comma-separated list or "key/(id|id|...)"
            val combination = if (tagGroup.commaSeparated) {
                // In the comma-separated form, each tag is rendered by DispatchFunction(17) bound
                // to the section, and an empty tag list gives an empty string.
                tags.joinToString(
                    ",",
                    transform = DispatchFunction(17, tagGroup) as (Any?) -> CharSequence
                )
            } else {
                // ActionMapper(26) returns each tag's id, so key "brand" with tag ids a and b
                // gives "brand/(a|b)", and no tags gives "brand/()".
                val subFilter = tags.joinToString(
                    "|",
                    transform = ActionMapper(26) as (Any?) -> CharSequence
                )
                "${tagGroup.key}/($subFilter)"
            }

            combination
        }

        10 -> {
            val action = input as Action

            // Case 10 requires a timestamp; a null timestamp throws NullPointerException here.
            val stamp = action.timestamp!!
            val dateText = stamp.formatDate(true)
            val timeText = stamp.formatTime(true)
            "$dateText at $timeText"
        }

        else -> {
            (input as SharedPreferences.Editor).putBoolean("physical_stamps_earning_mode_stamped", true)
            // This branch handles every index not listed above, so an unexpected index is treated
            // as a request to set the earning-mode flag on an editor.
            Unit
        }
    }
}
