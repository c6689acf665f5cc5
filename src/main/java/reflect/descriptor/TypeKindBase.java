package reflect.descriptor;

import kinds.DescriptorKind;

/**
 * Abstract grouping for type descriptor kinds. It declares no members.
 */
public abstract class TypeKindBase extends DescriptorKind {
}
