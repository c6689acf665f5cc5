/*
 * Holds the time-slot row binding's inflate function for the view holder to pass on.
 */
package timeslot

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnono.tenants.tenantname.databinding.RvItemTimeSlotBinding

internal val TimeSlotItemBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> RvItemTimeSlotBinding =
    RvItemTimeSlotBinding::inflate
