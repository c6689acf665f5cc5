package reflect.descriptor;

import kotlinx.serialization.descriptors.SerialKind;

/**
 * Abstract parent for named descriptor kinds. It adds nothing to DescriptorKind.
 */
public abstract class NamedKindBase extends DescriptorKind {
}
