/*
 * Combines WindowDefaults.overlay with the incoming packed value through PackedValues.combine and
 * wraps the result as a new PackedValue.
 */
package app.window

import graphics.PackedValue
import graphics.PackedValues

internal object OffsetTransform : Function1<PackedValue, PackedValue> {
    override fun invoke(transformation: PackedValue): PackedValue =
        PackedValue(PackedValues.combine(WindowDefaults.overlay, transformation.value))
}
