/*
 * Abstract SerialKind subtype with no members; PrimitiveTypeKind extends it.
 */
package reflect.descriptor;

import kotlinx.serialization.descriptors.SerialKind;

public abstract class TypeKindBase extends SerialKind {
}
