package reflect.descriptor;

import kinds.DescriptorKind;

/**
 * Two stateless instances that differ only as object references.
 */
public final class ModuleKind extends DescriptorKind {
    public static final ModuleKind FIRST  = new ModuleKind();
    public static final ModuleKind SECOND = new ModuleKind();
}
