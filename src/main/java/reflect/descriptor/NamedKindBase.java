package reflect.descriptor;

import kotlinx.serialization.descriptors.SerialKind;

/**
 * Abstract parent for named descriptor kinds. It adds nothing to SerialKind.
 */
public abstract class NamedKindBase extends SerialKind {
}
