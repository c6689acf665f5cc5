/*
 * Only scopes whose exact class is the coordinator or provider class in LayoutTypes are handled,
 * and nothing happens while LayoutTypes.accessor is null. A node counts as wrapped when its
 * modifier is a CombinedModifier whose outer part is a PairedPointerState, the shape built here,
 * so a repeated modify() adds nothing. Both new states share one PointerHolder kept as a tag on
 * the owner view, created on first use.
 */
package app.layout

import app.fields.FieldAccess

import com.elnono.tenants.tenantname.R
import app.layoutnode.LayoutModifier
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.CombinedModifier
import androidx.compose.ui.Modifier
import app.tracking.PointerHolder
import java.lang.reflect.Field

/**
 * Wraps a layout node's modifier between two paired pointer observers, unless it is already wrapped.
 */
class PairingModifier(offset: Int?, id: String) : LayoutModifier {
    companion object {
        /**
         * getDeclaredField runs once when the companion initializes and throws
         * NoSuchFieldException there if the field is absent.
         */
        val outerField: Field =
            CombinedModifier::class.java.getDeclaredField("outer")
    }

    val viewKey: String = id
    val offset: Int? = offset
    override fun modify(scope: MeasureScope) {
        if (scope.javaClass == LayoutTypes.coordinatorClass || scope.javaClass == LayoutTypes.providerClass) {
            val accessor = LayoutTypes.accessor ?: return
            val modifier = accessor.getModifier(scope)
            if (modifier is CombinedModifier) {
                val outer = FieldAccess.read(modifier, outerField) as Modifier
                if (outer is PairedPointerState) {
                    return
                }
            }
            val view = accessor.findView(scope)
            var holder = view.getTag(R.id.trackedViewData) as? PointerHolder
            if (holder == null) {
                holder = PointerHolder()
                holder.index = null
                holder.extra = null
                view.setTag(R.id.trackedViewData, holder)
            }
            val identityHash = accessor.identityHash(scope)
            val a = PairedPointerState(holder, viewKey, identityHash, offset)
            val b = PairedPointerState(holder, viewKey, identityHash, offset)
            a.pairedObserver = b
            b.pairedObserver = a
            // Resulting order is a, then the original modifier, then b, so the original is
            // enclosed on both sides.
            val update = CombinedModifier(a, CombinedModifier(modifier, b))
            accessor.setModifier(scope, update)
        }
    }

}
