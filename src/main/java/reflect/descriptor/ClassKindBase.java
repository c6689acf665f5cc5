package reflect.descriptor;

import kinds.DescriptorKind;

/**
 * Abstract grouping for class-like descriptor kinds. It declares no members.
 */
public abstract class ClassKindBase extends DescriptorKind {
}
