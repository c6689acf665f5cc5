/*
 * Runs a dialog with two vertical snapping carousels, one of days and one of delivery slots, and
 * hands the slot the user confirms to slotListener. newInstance turns the caller's slots into
 * DeliveryOption arguments, and setupViews reads them, feeds them into the subjects and wires up
 * the lists. When either list comes to rest, its centered item steers the other: a slot pulls the
 * day list to its own day, and a day pulls the slot list to the first slot of that day, with the
 * placeholder slot paired to TODAY. The slotScrolled and dateScrolled flags stop a scroll made by
 * code from steering back, and dismissNotified makes the dismiss callback run at most once.
 */
package timeslot

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.BaseBindingDialogFragment
import android.view.View
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import androidx.recyclerview.widget.SnapHelper
import app.menu.filter.DeliveryOption
import app.util2.setVisible
import extensions.subscribeSafely
import binding.TimeSlotPickerBinding
import app.compat.getParcelableCompat
import bundles.parcelableArrayList
import bundles.parcelable
import binding.BindingInflater
import callbacks.Callback
import kotlin.lazy
import common.ValueHolder
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar.DAY_OF_YEAR
import java.util.Calendar.YEAR
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class TimeSlotPickerFragment : BaseBindingDialogFragment<TimeSlotPickerBinding>() {

    override val logTag = "TimeSlotPickerFragment"

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> TimeSlotPickerBinding
        get() = TimeSlotPickerBinding::inflate

    /**
     * Snaps the day list so one row comes to rest at its centre, and getCenteredDate reads the row
     * it chose.
     */
    val dateSnapHelper by lazy {
        LinearSnapHelper()
    }

    /**
     * The adapter gets an empty listener, so nothing here reacts to a tap on a day row.
     */
    internal val dateAdapter by lazy {
        TimeSlotAdapter(themeTinter()) { }
    }

    val slotSnapHelper by lazy {
        LinearSnapHelper()
    }

    /**
     * The adapter is created lazily, so it takes prepTimeMinutes as it stands when setupViews
     * first touches it. A tap on a slot row makes that slot the selection, which enables the
     * confirm button.
     */
    val slotAdapter by lazy {
        TimeSlotAdapter2(themeTinter(), tenantConfig(), prepTimeMinutes) { slot ->
            selectedSlotSubject.onNext(ValueHolder(slot))
        }
    }

    /**
     * Holds the current choice. The ValueHolder wrapper lets "no slot" be emitted, since RxJava 2
     * subjects do not accept null. The latest value is replayed, and the confirm button and the
     * readiness scroll read it back through value.
     */
    val selectedSlotSubject = BehaviorSubject.create<ValueHolder<DeliveryOption?>>()
    /**
     * Replays the latest slot list to both subscribers set up in setupViews.
     */
    val slotListSubject = BehaviorSubject.create<List<DeliveryOption>>()
    /**
     * Both flags start false, and the scroll to the selected slot in setupViews waits until both
     * are true.
     */
    val dateReadySubject = BehaviorSubject.createDefault(false)
    val slotReadySubject = BehaviorSubject.createDefault(false)

    /**
     * Minutes the basket needs to be prepared; the ASAP row shows its ready window this much later.
     * Set by whoever opens the picker.
     */
    var prepTimeMinutes: Int = 0

    /**
     * Not kept in the arguments, so it is set only when the picker is built through newInstance;
     * setupViews closes the dialog when it is null.
     */
    var slotListener: ((DeliveryOption) -> Unit)? = null
    var dismissCallback: Callback? = null

    /**
     * Each flag is true while its list is being moved by code. The other list's sync checks it and
     * skips, so the two lists do not keep steering each other.
     */
    var slotScrolled = false
    var dateScrolled = false
    /**
     * Shared by onCancel and onDismiss, so dismissCallback runs once even when both are called for
     * the same close.
     */
    var dismissNotified = false

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (dismissNotified) return
        dismissNotified = true
        dismissCallback?.invoke()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (dismissNotified) return
        dismissNotified = true
        dismissCallback?.invoke()
    }

    /**
     * When the day list settles, the slot list is moved to match the centered day, and only then
     * is dateScrolled cleared. Because of this order, a settle that follows a scroll made by code
     * is ignored by scrollSlotListToSelection.
     */
    val dateScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrollSlotListToSelection(this@TimeSlotPickerFragment)
                dateScrolled = false
            }
        }
    }

    /**
     * When the slot list settles, its centered slot becomes the selection; that is null when no
     * row is at least 80% snapped, which disables confirm. The day list then follows the slot,
     * unless the slot list was moved by code.
     */
    val slotScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                selectedSlotSubject.onNext(ValueHolder(getCenteredSlot()))
                scrollDateListToSelection(this@TimeSlotPickerFragment)
                slotScrolled = false
            }
        }
    }

    /**
     * The listeners are fields that outlive the view, so they are detached from the lists here.
     */
    override fun onDestroyView() {
        binding.dateList.removeOnScrollListener(dateScrollListener)
        binding.slotList.removeOnScrollListener(slotScrollListener)
        super.onDestroyView()
    }

    /**
     * Returns the day at the snap position, or null when there is no snap view or the row is less
     * than 80% settled. For example, a 100px row still 30px off gives 0.70, which returns null.
     * getOrNull also turns NO_POSITION (-1) into null.
     */
    fun getCenteredDate(): TimeSlotDay? {
        val view = dateSnapHelper.findSnapView(binding.dateList.layoutManager) ?:
            return null
        if (visibleFraction(view, dateSnapHelper, binding.dateList) < 0.8f) {
            return null
        }
        val pos = binding.dateList.getChildAdapterPosition(view)
        return dateAdapter.currentList.getOrNull(pos) as TimeSlotDay?
    }

    /**
     * Follows the same steps and the same 0.8 threshold as getCenteredDate, but on the slot list.
     */
    fun getCenteredSlot(): DeliveryOption? {
        val view = slotSnapHelper.findSnapView(binding.slotList.layoutManager) ?:
            return null
        if (visibleFraction(view, slotSnapHelper, binding.slotList) < 0.8f) {
            return null
        }
        val pos = binding.slotList.getChildAdapterPosition(view)
        return slotAdapter.currentList.getOrNull(pos) as DeliveryOption?
    }

    override fun setupViews() {
        // requireArguments throws when no arguments bundle is set.
        val slots = requireArguments().parcelableArrayList("available_slots", DeliveryOption::class.java)
        val currentSlot = arguments?.parcelable("current_slot", DeliveryOption::class.java)

        val overrideTitle = arguments?.getString("title_text_override")
        val overrideCta = arguments?.getString("confirm_btn_text_override")
        val overrideDismissText = arguments?.getString("dismiss_btn_text")

        // Without slots or a listener the picker cannot return a choice, so it closes at once.
        // This also happens after the system recreates the fragment, because the listener is only
        // a field.
        if (slots == null || slotListener == null) {
            dismissAllowingStateLoss()
            return
        }

        // The bundle is emptied once it has been read, so a later setup on this instance finds no
        // slots and dismisses.
        arguments?.clear()
        // currentSlot may be null, which leaves confirm disabled until a slot is centered or
        // tapped.
        val startSelection = ValueHolder<DeliveryOption?>(currentSlot)
        selectedSlotSubject.onNext(startSelection)
        slotListSubject.onNext(slots)

        themeTinter().applyButtonTint(binding.confirmButton)
        themeTinter().applySecondaryTextTint(binding.titleText)

        themeTinter().applyViewBackground(binding.topDivider)
        themeTinter().applyViewBackground(binding.bottomDivider)

        themeTinter().applyPrimaryButtonTint(binding.dismissButton)

        overrideTitle?.let { binding.titleText.text = it }
        overrideCta?.let { binding.confirmButton.text = it }
        if (overrideDismissText != null) {
            binding.dismissButton.text = overrideDismissText
            binding.dismissButton.setVisible(true)
        } else {
            binding.dismissButton.setVisible(false)
        }

        CarouselLayoutManager2(requireContext(), RecyclerView.VERTICAL).let { layoutManager ->
            binding.dateList.layoutManager = layoutManager
        }

        CarouselLayoutManager2(requireContext(), RecyclerView.VERTICAL).let { layoutManager ->
            binding.slotList.layoutManager = layoutManager
        }

        binding.dateList.adapter = dateAdapter
        binding.slotList.adapter = slotAdapter
        // The lists' own size does not depend on their contents.
        binding.dateList.setHasFixedSize(true)
        binding.slotList.setHasFixedSize(true)
        // Attaching the snap helpers makes a fling settle with one row centred, which is the state
        // that getCenteredDate and getCenteredSlot read.
        dateSnapHelper.attachToRecyclerView(binding.dateList)
        slotSnapHelper.attachToRecyclerView(binding.slotList)
        binding.dateList.addOnScrollListener(dateScrollListener)
        binding.slotList.addOnScrollListener(slotScrollListener)

        slotListSubject.subscribe { slots ->
            slotAdapter.submitList(slots)
        }.addTo(disposables)
        // The day carousel follows the slots, and both lists report when they hold them.
        slotListSubject.subscribe { slots -> TimeSlotEventHandler(this, 0)(slots) }.addTo(disposables)

        // The confirm button is enabled exactly while a slot is selected.
        selectedSlotSubject.subscribe { holder ->
            binding.confirmButton.isEnabled = holder.value != null
        }.addTo(disposables)

        // combineLatest emits once all three sources have a value, and again on each change, so
        // the list also re-scrolls when the selection changes while both lists are ready.
        // startWith(false) and the 100 ms debounce let only the last value of a quick burst
        // through.
        Observable.combineLatest(
            dateReadySubject,
            slotReadySubject,
            selectedSlotSubject
        ) { dateReady, slotReady, _ ->
            dateReady && slotReady
        }
            .startWith(false)
            .debounce(100, TimeUnit.MILLISECONDS)
            .subscribeSafely({ ready ->
                if (ready) {
                    val item = selectedSlotSubject.value?.value
                    // indexOf gives -1, which equals NO_POSITION, when the selection is null or
                    // not in the list, and then no scroll happens.
                    val pos = slotAdapter.currentList.indexOf(item)
                    if (pos != NO_POSITION) {
                        binding.slotList.scrollToPosition(pos)
                    }
                }
            })
            .addTo(disposables)

        binding.confirmButton.setOnClickListener {
            // The selection is read at tap time, and a null selection leaves the dialog open.
            val slot = selectedSlotSubject.value?.value
            if (slot == null) return@setOnClickListener
            slotListener?.let { cb ->
                cb(slot)
            }

            // Dismissing leads to onDismiss, which calls dismissCallback if it has not already
            // run.
            dismissAllowingStateLoss()
        }

        binding.dismissButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // After the first layout the carousels have snap views. With nothing preselected, the
        // centered slot becomes the selection, and that may still be null.
        binding.root.doOnLayout {
            if (selectedSlotSubject.value?.value == null) {
                getCenteredSlot().let { slot ->
                    selectedSlotSubject.onNext(ValueHolder(slot))
                }
            }
        }
    }

    /**
     * Holds the factory and the sync helpers; the helpers take the fragment as a parameter and
     * work on its lists through with(f).
     */
    companion object {
        /**
         * A picker over [availableSlots] with [currentSlot] preselected. The slots are delivery
         * options or the pre-order's time slots, which are turned into options (a window keeps its
         * start and end, ASAP and UNAVAILABLE become the matching special options). Title, confirm
         * and dismiss texts replace the layout's when given; a dismiss text also shows the dismiss
         * button. [cancelable] lets back or a tap outside close it. [onSlotSelected] gets the
         * confirmed slot and [onDismiss] runs once when the picker closes. [selectedDate] is the
         * day the caller has chosen; the lists follow the preselected slot.
         */
        fun newInstance(
            currentSlot: Any?,
            availableSlots: List<*>,
            selectedDate: java.util.Date?,
            titleText: String?,
            confirmText: String?,
            dismissText: String?,
            cancelable: Boolean,
            onSlotSelected: ((DeliveryOption) -> Unit)?,
            onDismiss: Callback?
        ): TimeSlotPickerFragment = TimeSlotPickerFragment().apply {
            arguments = android.os.Bundle().apply {
                // Slots that toDeliveryOption cannot convert are dropped instead of failing.
                putParcelableArrayList("available_slots", ArrayList(availableSlots.mapNotNull(::toDeliveryOption)))
                // A current slot that cannot be converted is not stored, which leaves nothing
                // preselected.
                toDeliveryOption(currentSlot)?.let { putParcelable("current_slot", it) }
                titleText?.let { putString("title_text_override", it) }
                confirmText?.let { putString("confirm_btn_text_override", it) }
                dismissText?.let { putString("dismiss_btn_text", it) }
            }
            isCancelable = cancelable
            // The two callbacks are plain fields rather than bundle entries.
            slotListener = onSlotSelected
            dismissCallback = onDismiss
        }

        /**
         * DeliveryOption and Window are matched by type, while ASAP and UNAVAILABLE are matched by
         * equality; anything else, null included, gives null.
         */
        private fun toDeliveryOption(slot: Any?): DeliveryOption? = when (slot) {
            is DeliveryOption -> slot
            is models.TimeSlot.Window -> DeliveryOption(
                java.util.Calendar.getInstance().apply { time = slot.start },
                java.util.Calendar.getInstance().apply { time = slot.end },
                0
            )
            models.TimeSlot.ASAP -> DeliveryOption.ASAP
            models.TimeSlot.UNAVAILABLE -> DeliveryOption.UNAVAILABLE
            else -> null
        }

        // Share of the view that sits on its snap position: 1 when fully snapped.
        fun visibleFraction(
            view: View,
            helper: SnapHelper,
            list: RecyclerView
        ): Float {
            val lm = list.layoutManager!!
            val height = view.height
            // Index 1 is the vertical distance, which suits these vertical lists, and its sign
            // only gives the direction.
            val offset = helper.calculateDistanceToFinalSnap(
                lm,
                view
            )!![1]
            // Rounding is away from zero, to two places. An offset of 1 on a 300px row gives
            // 0.0033, which rounds to 0.01, so the fraction is 0.99; a row counts as fully snapped
            // only at zero offset.
            val offsetFraction = BigDecimal.valueOf(offset.toDouble() / height.toDouble())
                .setScale(2, RoundingMode.UP)
                .toFloat()
            val visibleFraction = (1 - abs(offsetFraction))
            return visibleFraction
        }
        /**
         * Moves the day list to the day of the centered slot. It does nothing while the slot list
         * is being moved by code, or when either list has no settled item.
         */
        fun scrollDateListToSelection(f: TimeSlotPickerFragment) = with(f) {
            if (slotScrolled) return@with
            val centeredDate = getCenteredDate() ?: return@with
            val centeredSlot = getCenteredSlot() ?: return@with

            // The placeholder slot belongs to TODAY, so the day list goes there unless TODAY is
            // already centered.
            val pos = if (centeredSlot == DeliveryOption.PLACEHOLDER) {
                if (centeredDate != TimeSlotDay.TODAY) {
                    dateAdapter.currentList.indexOfFirst { it == TimeSlotDay.TODAY }
                } else {
                    NO_POSITION
                }
            } else {
                val start = centeredSlot.start
                // Days are compared by day-of-year and year, ignoring the time, and a slot already
                // on the centered day needs no move. When TODAY is centered, a dated slot still
                // looks for its own day entry.
                if (centeredDate != TimeSlotDay.TODAY &&
                    start.get(DAY_OF_YEAR) == centeredDate.day.get(DAY_OF_YEAR) &&
                    start.get(YEAR) == centeredDate.day.get(YEAR)
                ) {
                    NO_POSITION
                } else {
                    // For example, a slot starting on day-of-year 40 moves the list to the first
                    // non-TODAY entry with day-of-year 40 in the same year. When no day matches,
                    // the result is -1, which equals NO_POSITION, so nothing scrolls.
                    dateAdapter.currentList.indexOfFirst {
                        it != TimeSlotDay.TODAY &&
                            (it as TimeSlotDay).day.get(DAY_OF_YEAR) == start.get(DAY_OF_YEAR) &&
                            it.day.get(YEAR) == start.get(YEAR)
                    }
                }
            }

            if (pos != NO_POSITION) {
                // The flag is set before scrolling, so the slot list's sync, which runs when the
                // day list settles, leaves the slots alone.
                dateScrolled = true
                binding.dateList.scrollToPosition(pos)
                // An instant scroll never reports idle, so the flag is cleared once it has run.
                binding.dateList.post { dateScrolled = false }
            }
        }

        /**
         * Mirrors scrollDateListToSelection: it moves the slot list to match the centered day, and
         * skips while the day list is being moved by code.
         */
        fun scrollSlotListToSelection(f: TimeSlotPickerFragment) = with(f) {
            if (dateScrolled) return@with
            val centeredDate = getCenteredDate() ?: return@with
            val centeredSlot = getCenteredSlot() ?: return@with

            val pos = if (centeredDate == TimeSlotDay.TODAY) {
                // When TODAY is centered, the slot list goes to the placeholder row unless that
                // row is already centered.
                if (centeredSlot != DeliveryOption.PLACEHOLDER) {
                    slotAdapter.currentList.indexOfFirst { it == DeliveryOption.PLACEHOLDER }
                } else {
                    NO_POSITION
                }
            } else {
                val day = centeredDate.day
                // A dated slot already on the centered day stays where it is. Otherwise the first
                // dated slot of that day is chosen, or nothing moves when the day has no slot.
                if (centeredSlot != DeliveryOption.PLACEHOLDER &&
                    (
                        day.get(DAY_OF_YEAR) == centeredSlot.start.get(DAY_OF_YEAR) &&
                            day.get(YEAR) == centeredSlot.start.get(YEAR)
                        )
                ) {
                    NO_POSITION
                } else {
                    slotAdapter.currentList.indexOfFirst {
                        it != DeliveryOption.PLACEHOLDER &&
                            (it as DeliveryOption).start.get(DAY_OF_YEAR) == day.get(DAY_OF_YEAR) &&
                            it.start.get(YEAR) == day.get(YEAR)
                    }
                }
            }

            if (pos != NO_POSITION) {
                // Keeps the day list's sync from reacting while this scroll lands.
                slotScrolled = true
                binding.slotList.scrollToPosition(pos)
                // The same holds for the slot list.
                binding.slotList.post { slotScrolled = false }
            }
        }
    }
}
