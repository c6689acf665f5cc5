/*
 * Holds the time-slot picker fragment binding's inflate function as a value usable as an inflater.
 */
package timeslot

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnono.tenants.tenantname.databinding.FragmentTimeSlotPickerBinding

internal val TimeSlotPickerBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentTimeSlotPickerBinding =
    FragmentTimeSlotPickerBinding::inflate
