/*
 * Resolves every field and the method once, in the constructor, by walking declared types: the
 * root field's type is searched for layoutNode, and that field's type for modifier, setModifier
 * and owner. Each public method then reads scope to root object to layout node, repeating two
 * reflective reads per call and throwing NullPointerException when either is null. Construction
 * throws IllegalStateException when the selected root class in LayoutTypes is null, so callers
 * have to check it first.
 */
package app.layout

import android.view.View
import app.fields.FieldAccess
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.CombinedModifier
import androidx.compose.ui.Modifier
import app.reflection.ReflectionUtils
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Reaches a scope's layout node and its owner view through reflection.
 * Mode 1 starts from the "coordinator" field, any other mode from the "provider" field.
 */
class ReflectiveLayoutAccessor(val mode: Int) : LayoutNodeAccessor {
    val rootField: Field
    val layoutNodeField: Field
    val modifierField: Field
    val setModifierMethod: Method
    val ownerField: Field

    init {
        val root = if (mode == 1) LayoutTypes.coordinatorClass else LayoutTypes.providerClass
        if (root == null) {
            throw IllegalStateException("Check should be in caller")
        }
        rootField = ReflectionUtils.findField(
            root,
            if (mode == 1) "coordinator" else "provider"
        )
        // Each lookup uses the declared type of the field found before it, so a field declared as
        // a supertype is searched on that supertype, not on the runtime class.
        val layoutNodeClass: Class<*> = rootField.getType()
        layoutNodeField = ReflectionUtils.findField(
            layoutNodeClass,
            "layoutNode"
        )
        val modifierClass: Class<*> = layoutNodeField.getType()
        modifierField = ReflectionUtils.findField(
            modifierClass,
            "modifier"
        )
        // Looked up with a void return and a single Modifier parameter; the CombinedModifier
        // passed by setModifier() fits that parameter.
        setModifierMethod = ReflectionUtils.findMethod(
            modifierClass,
            "setModifier",
            Void::class.java,
            arrayOf(Modifier::class.java)
        )
        ownerField = ReflectionUtils.findField(
            modifierClass,
            "owner"
        )
    }

    private fun layoutNodeOf(scope: MeasureScope): Any {
        val root = FieldAccess.read(
            scope,
            rootField
        ) ?: throw NullPointerException("LayoutNode should not be null")
        return FieldAccess.read(
            root,
            layoutNodeField
        ) ?: throw NullPointerException("LayoutNode should not be null")
    }

    override fun findView(scope: MeasureScope): View {
        val layoutNode = layoutNodeOf(scope)
        // Mode 0 reads the owner with a direct Field.get, so a null owner fails the cast to View;
        // other modes use FieldAccess.read and throw NullPointerException with a message.
        if (mode == 0) {
            return ownerField.get(layoutNode) as View
        } else {
            return FieldAccess.read(
                layoutNode,
                ownerField
            ) as View? ?: throw NullPointerException("Owner should not be null")
        }
    }

    /**
     * Only the exception message depends on mode; both paths read the modifier field the same way.
     */
    override fun getModifier(scope: MeasureScope): Modifier {
        val layoutNode = layoutNodeOf(scope)

        return FieldAccess.read(
            layoutNode,
            modifierField
        ) as Modifier? ?: throw NullPointerException(
            if (mode == 0) {
                "No element should be null"
            } else {
                "Modifier should not be null"
            }
        )
    }

    /**
     * System.identityHashCode ignores any hashCode override and stays fixed for a node while it
     * lives, though two nodes may share a value.
     */
    override fun identityHash(scope: MeasureScope): Int {
        val layoutNode = layoutNodeOf(scope)
        return System.identityHashCode(layoutNode)
    }

    override fun setModifier(scope: MeasureScope, combinedModifier: CombinedModifier) {
        val layoutNode = layoutNodeOf(scope)
        // Exceptions thrown by the reflected call arrive wrapped in InvocationTargetException.
        setModifierMethod.invoke(layoutNode, combinedModifier)
    }
}
