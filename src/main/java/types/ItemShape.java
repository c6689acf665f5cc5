/*
 * Two item shapes, each holding a string value identical to its constant name.
 */
package types;

public enum ItemShape {
    DEFAULT("DEFAULT"),
    RECTANGLE("RECTANGLE");

    public final String value;

    ItemShape(String value) {
        this.value = value;
    }
}
