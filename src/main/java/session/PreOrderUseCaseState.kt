package session

import android.os.Parcelable
import app.session.Product
import com.dorvono.peppersdk.model.locations.Location
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import models.TimeSlot
import ordering.OrderingMode

/**
 * The pre-order journey as saved with the activity's state: what [PreOrderUseCase] needs to carry
 * on after the activity is recreated. [startTime] keeps the session's original start.
 */
@Parcelize
data class PreOrderUseCaseState(
    val mode: OrderingMode,
    val tableId: String?,
    val deliveryLocation: String?,
    val orderId: String?,
    val location: @RawValue Location,
    val timeSlot: @RawValue TimeSlot?,
    val items: List<Product>,
    val selection: String?,
    val startTime: Long,
) : Parcelable {

    companion object {
        /** A snapshot of [useCase]'s journey now, or null while its location has not loaded. */
        @JvmStatic
        fun of(useCase: PreOrderUseCase): PreOrderUseCaseState? = useCase.currentLocation()?.let { location -> of(useCase, location) }

        private fun of(useCase: PreOrderUseCase, location: Location): PreOrderUseCaseState = PreOrderUseCaseState(
            useCase.currentMode(),
            useCase.tableId.value?.value,
            useCase.deliveryLocation.value?.value,
            useCase.orderId,
            location,
            useCase.selectedTimeSlot.value?.value,
            useCase.items.value.orEmpty(),
            useCase.selection.value?.value,
            useCase.sessionStartTime ?: System.currentTimeMillis(),
        )
    }
}
