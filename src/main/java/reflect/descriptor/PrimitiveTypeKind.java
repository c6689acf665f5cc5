/*
 * TypeKindBase subtype exposing nine shared instances, FIRST to NINTH, and no other state. Each
 * constant is created once when the class loads, so code that holds one can compare it by
 * reference against these constants.
 */
package reflect.descriptor;

public final class PrimitiveTypeKind extends TypeKindBase {
    public static final PrimitiveTypeKind FIRST = new PrimitiveTypeKind();
    public static final PrimitiveTypeKind SECOND = new PrimitiveTypeKind();
    public static final PrimitiveTypeKind THIRD = new PrimitiveTypeKind();
    public static final PrimitiveTypeKind FOURTH = new PrimitiveTypeKind();
    public static final PrimitiveTypeKind FIFTH = new PrimitiveTypeKind();
    public static final PrimitiveTypeKind SIXTH = new PrimitiveTypeKind();
    public static final PrimitiveTypeKind SEVENTH = new PrimitiveTypeKind();
    public static final PrimitiveTypeKind EIGHTH = new PrimitiveTypeKind();
    public static final PrimitiveTypeKind NINTH = new PrimitiveTypeKind();
}
