package reflect.descriptor;

import kinds.DescriptorKind;

/**
 * Abstract parent for named descriptor kinds. It adds nothing to DescriptorKind.
 */
public abstract class NamedKindBase extends DescriptorKind {
}
