/*
 * Abstract SerialKind subtype with no members; ObjectClassKind extends it.
 */
package reflect.descriptor;

import kotlinx.serialization.descriptors.SerialKind;

public abstract class ClassKindBase extends SerialKind {
}
