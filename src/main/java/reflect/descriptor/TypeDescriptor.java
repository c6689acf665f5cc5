/*
 * Read-only view of a serializable type: its name, kind, nullability and inline flag, plus
 * per-element names, annotations, flags and a name-to-index lookup.
 */
package reflect.descriptor;

import kotlinx.serialization.descriptors.SerialKind;

import java.util.List;

public interface TypeDescriptor {
    List   getAnnotations();
    List   getAnnotationsAt(int i);
    int    getSize();
    String getName();
    String getNameAt(int i);
    SerialKind getKind();
    boolean isNullable();
    boolean isInline();
    boolean isFlagAt(int i);
    TypeDescriptor getTypeParameter(int i);
    int    indexOf(String name);
}
