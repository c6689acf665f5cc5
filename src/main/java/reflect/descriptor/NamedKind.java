/*
 * NamedKindBase subtype exposing four shared instances, FIRST to FOURTH, with no members beyond
 * them.
 */
package reflect.descriptor;

public final class NamedKind extends NamedKindBase {
    public static final NamedKind FIRST = new NamedKind();
    public static final NamedKind SECOND = new NamedKind();
    public static final NamedKind THIRD = new NamedKind();
    public static final NamedKind FOURTH = new NamedKind();
}
