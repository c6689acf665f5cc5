/*
 * ClassKindBase subtype exposing two shared instances, FIRST and SECOND.
 */
package reflect.descriptor;

public final class ObjectClassKind extends ClassKindBase {
    public static final ObjectClassKind FIRST  = new ObjectClassKind();
    public static final ObjectClassKind SECOND = new ObjectClassKind();
}
