/*
 * SerialKind subtype exposing two shared instances, FIRST and SECOND, and nothing else.
 */
package reflect.descriptor;

import kotlinx.serialization.descriptors.SerialKind;

public final class ModuleKind extends SerialKind {
    public static final ModuleKind FIRST  = new ModuleKind();
    public static final ModuleKind SECOND = new ModuleKind();
}
